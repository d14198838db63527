package com.qz.video.livedata.viewmodel

import androidx.lifecycle.MutableLiveData
import com.talteren.network.bean.MsgUnreadInfoEntity
import com.talteren.network.bean.NoticeUnreadInfoEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.UnreadRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MessageCenterModel : BaseViewModel() {
    /** Unread messages of every conversation together. */
    val unreadCount = MutableLiveData<Int>()

    /** Asks the server for the unread messages and notices; their sum becomes unreadCount. */
    fun loadUnreadCount() {
        Observable.zip(UnreadRepository.messageCount(), UnreadRepository.noticeCount(),
            BiFunction<MsgUnreadInfoEntity, NoticeUnreadInfoEntity, Int> { msg, notice -> msg.msgCount + notice.noticeCount })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unreadCount.value = it }, {})
    }
}
