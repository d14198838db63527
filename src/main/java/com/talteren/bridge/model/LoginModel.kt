/*
 * Holds one MutableLiveData of LoginAction, empty until set, for login actions.
 */
package com.talteren.bridge.model

import androidx.lifecycle.MutableLiveData
import com.talteren.network.jetpackmvvm.BaseViewModel

class LoginModel : BaseViewModel() {
    val loginActionLiveData = MutableLiveData<LoginAction>()
}
