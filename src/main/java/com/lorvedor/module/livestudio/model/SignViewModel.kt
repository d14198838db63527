package com.lorvedor.module.livestudio.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.commen.util.ToastUtils2
import com.talteren.network.bean.AutoSignEntity
import com.talteren.network.bean.SignEntity
import com.talteren.network.repository.SignRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SignViewModel : ViewModel() {
    val autoSign = MutableLiveData<AutoSignEntity>()

    fun signIn(autoSign: Int, onSuccess: () -> Unit) {
        SignRepository.signIn(autoSign).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SignInObserver(onSuccess) {
                })
    }

    fun fetchSignInfo(onSuccess: (SignEntity?) -> Unit) {
        SignRepository.getSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SignEntityObserver(onSuccess))
    }

    private class SignEntityObserver(private val onEntity: (SignEntity?) -> Unit) :
            ResponseObserver<SignEntity, Any>() {
        override fun onSuccess(entity: SignEntity?) {
            onEntity.invoke(entity)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onFinish() {
            super.onFinish()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onFail(e: FailResponse<Any>?) {
        }

        override fun onOtherError(e: Throwable) {
        }
    }

    private open class SignInObserver(val onSuccessCallback: () -> Unit) : ResponseObserver<Any, Any>() {
        override fun onFinish() {
            super.onFinish()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            ToastUtils2.show(EVBaseNetworkClient.context, "抱歉，签到失败!")
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onOtherError(e: Throwable) {
            ToastUtils2.show(EVBaseNetworkClient.context, "抱歉，签到失败!")
        }

        override fun onFail(e: FailResponse<Any>?) {
            ToastUtils2.show(EVBaseNetworkClient.context, "抱歉，签到失败!")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onSuccess(t: Any?) {
            onSuccessCallback.invoke()
        }

    }
}
