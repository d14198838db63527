package com.lorvedor.module.livestudio.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talteren.network.bean.MsgUnreadInfoEntity
import com.talteren.network.bean.NoticeUnreadInfoEntity
import com.talteren.network.repository.UnreadRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UnreadModel : ViewModel() {
    val unreadCount = MutableLiveData<Int>()

    fun refreshUnreadMessageCount(onlyNotice: Boolean = true) {
        val unreadMsgObservale = UnreadRepository.messageCount()
        val unreadNewObservale = UnreadRepository.noticeCount()
        var msgCount = 0
        var noticeCount = 0
        Observable.merge(unreadMsgObservale, unreadNewObservale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                        },
                        onComplete = {
                            unreadCount.postValue(msgCount + noticeCount)
                        },
                        onNext = {
                            when (it) {
                                is MsgUnreadInfoEntity -> {
                                    // message counts are left out when only notices are wanted
                                    if (!onlyNotice) {
                                        msgCount = it.msgCount
                                    }
                                }

                                is NoticeUnreadInfoEntity -> {
                                    noticeCount = it.noticeCount
                                }
                            }
                        }
                )
    }
}
