/*
 * Adds a phone-code step in front of the parent's cancellation. sendVerificationCode posts the
 * sent SMSEntity. The screen then passes its smsId, with the typed code, to cancelAccount, which
 * goes through the parent's shared cancel() handling. After a code is sent, the countdown calls
 * CountDownListener onStart, then onTick once per value of the 60-second count, then onFinish. Its
 * subscription is kept so that onCleared can dispose of it.
 */
package com.qz.video.livedata.viewmodel.cancel_account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.video.common.listener.countdown.CountDownListener
import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.sdk.network.observer.ApiObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.SMSEntity
import com.talteren.network.repository.CancelAccountRepository
import com.talteren.network.repository.enums.SMSType
import com.talteren.network.repository.sms.SmsRepository
import io.reactivex.disposables.Disposable

/** Cancels the signed-in account with a code sent to its phone. */
class CancelAccountByPhoneViewModel : CancelAccountByIDViewModel() {
    private var countDownListener: CountDownListener? = null
    private var countDown: Disposable? = null
    private val smsData = MutableLiveData<SMSEntity>()

    fun setCountDownListener(listener: CountDownListener) {
        countDownListener = listener
    }

    /** The last code sent; its smsId goes with the cancellation. */
    fun getSmsData(): LiveData<SMSEntity> = smsData

    /** Sends the code, then counts 60 seconds before another can be asked for. */
    fun sendVerificationCode(phone: String, regionCode: String) {
        loading?.showLoading()
        SmsRepository.sendSms(regionCode, phone, SMSType.OTHER_BIND).subscribe(object : ApiObserver<SMSEntity>() {
            override fun onSuccess(data: SMSEntity) {
                loading?.hideLoading()
                smsData.value = data
                countDownListener?.onStart()
                // The error callback is empty, so a countdown that fails stops ticking without
                // calling onFinish.
                countDown = ResponseTransformer.countdown(60).subscribe(
                    { countDownListener?.onTick(it.toString()) }, {}, { countDownListener?.onFinish() })
            }

            override fun onError(response: BaseResponse<SMSEntity>) {
                loading?.hideLoading()
                toast(response.message)
            }

            override fun onNetworkError(e: Throwable) {
                loading?.hideLoading()
                toast("请求失败，请稍后重试...")
            }
        })
    }

    fun cancelAccount(smsId: Int, code: String) = cancel(CancelAccountRepository.cancelAccount(smsId, code))

    override fun onCleared() {
        // Disposing stops further ticks from reaching the listener once the ViewModel is cleared.
        // countDown is null if no code was ever sent.
        countDown?.dispose()
    }
}
