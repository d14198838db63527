/*
 * Runs each account-cancellation request through cancel(). The loading listener is shown before
 * subscribing and hidden in onFinish. A success clears the client session and then posts true to
 * the observed LiveData. A refusal shows the server's message as a toast, and any other error
 * shows a fixed message. Subclasses pass their own request into cancel(), so every variant shares
 * this handling. setLoadingListener has to be called before a request for the spinner to show.
 */
package com.qz.video.livedata.viewmodel.cancel_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.listener.LoadingListener
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.CancelAccountRepository
import io.reactivex.Observable

/** Cancels the signed-in account, which has no phone, on the user's confirmation. */
open class CancelAccountByIDViewModel : BaseViewModel() {
    protected var loading: LoadingListener? = null
    private val cancelSuccessData = MutableLiveData<Boolean>()

    fun setLoadingListener(listener: LoadingListener) {
        loading = listener
    }

    /** Set once the account is cancelled; the session has ended then. */
    fun getCancelSuccessData(): LiveData<Boolean> = cancelSuccessData

    fun confirmCancel() = cancel(CancelAccountRepository.confirmCancel())

    protected fun cancel(request: Observable<Any>) {
        loading?.showLoading()
        request.subscribe(object : ResponseObserver<Any, Any>() {
            override fun onSuccess(t: Any) {
                // The session is cleared before the LiveData fires, so an observer reacting to
                // true already sees the user signed out.
                EVBaseNetworkClient.getInstance().clearSession()
                cancelSuccessData.value = true
            }

            override fun onFail(response: FailResponse<Any>) = toast(response.message)

            override fun onOtherError(e: Throwable) = toast("请求失败，请稍后重试...")

            override fun onFinish() {
                loading?.hideLoading()
            }
        })
    }

    protected fun toast(message: String?) = ToastUtil.show(EVBaseNetworkClient.getContext(), message)
}
