package com.qz.video.livedata.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.model.UnreadModel
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.bean.MessageItemEntityArray
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.MessageRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessageCenterModel : BaseViewModel() {
    private val unreadModel = UnreadModel()

    /** Unread messages and notices together. */
    val unreadCount: MutableLiveData<Int> get() = unreadModel.unreadCount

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
    fun loadUnreadCount() = unreadModel.refreshUnreadMessageCount(onlyNotice = false)
}
