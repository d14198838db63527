package com.talteren.network.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State shared by the user centre and its tabs. */
class UserCenterVModel : ViewModel() {
    /** Set when the images tab should reload. */
    val refreshImages = MutableLiveData<Boolean>()
}
