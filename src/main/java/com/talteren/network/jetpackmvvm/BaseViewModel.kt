package com.talteren.network.jetpackmvvm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Base of the screens' view models; BaseActivity and BaseFragment create one per screen. */
open class BaseViewModel : ViewModel() {
    /** The message of a request under way, null when none is. */
    val loadingMessage = MutableLiveData<String?>()
}
