package com.qz.video.livedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talteren.network.jetpackmvvm.BaseViewModel

class MessageCenterModel : BaseViewModel() {
    /** Unread messages of every conversation together. */
    val unreadCount = MutableLiveData<Int>()
}
