package com.lorvedor.module.livestudio.model

import androidx.lifecycle.ViewModel
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.commen.util.ToastUtils2
import com.talteren.network.repository.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StudioDanmakuModel : ViewModel() {
    fun sendDanmaku(msg: String?, onSent: (() -> Unit)?, onFailed: (() -> Unit)?) {
        //发送弹幕
        UserRepository.postContent(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DanmakuSendObserver(onSent, onFailed))
    }

    /** The anchor's world loudspeaker: [content] sent as a danmaku; [onRefused] when the server refuses it. */
    fun sendWorldMessage(content: String?, onSent: () -> Unit, onRefused: () -> Unit) =
        sendDanmaku(content, onSent, onRefused)

    class DanmakuSendObserver(private val onSent: (() -> Unit)?, private val onFailed: (() -> Unit)?) :
            ResponseObserver<Any, Any>() {
        override fun onOtherError(e: Throwable) {
            ToastUtils2.show(EVBaseNetworkClient.context, "世界喇叭发送异常")
        }

        override fun onFail(e: FailResponse<Any>?) {
            ToastUtils2.show(EVBaseNetworkClient.context, e?.message)
            onFailed?.invoke()
        }

        override fun onSuccess(t: Any) {
            onSent?.invoke()
        }

    }
}
