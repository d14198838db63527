package com.qz.video.livedata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.bean.MessageItemEntityArray
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.MessageRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import com.talteren.network.bean.MsgUnreadInfoEntity
import com.talteren.network.bean.NoticeUnreadInfoEntity
import com.talteren.network.repository.UnreadRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MessageCenterModel : BaseViewModel() {
    /** Unread messages of every conversation together. */
    val unreadCount = MutableLiveData<Int>()

    private val loadStatus = MutableLiveData<String>()
    private val messageArray = MutableLiveData<MessageItemEntityArray>()

    /** "fail" after a failed page load, "success" after a page arrived. */
    fun getLoadStatus(): LiveData<String> = loadStatus

    /** The last page of group messages loaded. */
    fun getMessageArray(): LiveData<MessageItemEntityArray> = messageArray

    /** Loads the page of group [groupId]'s messages at [cursor]; the page comes before its status. */
    fun loadSecretaryMessages(groupId: String, cursor: Int) {
        MessageRepository.itemList(groupId, cursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<MessageItemEntityArray, Any>() {
                override fun onSuccess(t: MessageItemEntityArray) {
                    messageArray.value = t
                    loadStatus.value = "success"
                }

                override fun onFail(response: FailResponse<Any>?) {
                    loadStatus.value = "fail"
                }

                override fun onOtherError(e: Throwable) {
                    loadStatus.value = "fail"
                }
            })
    }

    /** Asks the server for the unread messages and notices; their sum becomes unreadCount. */
    fun loadUnreadCount() {
        Observable.zip(UnreadRepository.messageCount(), UnreadRepository.noticeCount(),
            BiFunction<MsgUnreadInfoEntity, NoticeUnreadInfoEntity, Int> { msg, notice -> msg.msgCount + notice.noticeCount })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ unreadCount.value = it }, {})
    }
}
