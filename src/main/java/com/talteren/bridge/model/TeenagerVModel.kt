package com.talteren.bridge.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ApiObserver
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.bean.SMSEntity
import com.talteren.network.bean.TeenagerListInfo
import com.talteren.network.bean.VideoPrepareEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.TeenagerRepository
import com.talteren.network.repository.enums.SMSType
import com.talteren.network.repository.sms.SmsRepository
import io.reactivex.Observable

/**
 * Teen mode: turning it on and off with its password, resetting a forgotten one by SMS, and the
 * video list shown while it is on.
 */
class TeenagerVModel : BaseViewModel() {
    private val listData = MutableLiveData<TeenagerListInfo>()
    private val videoPrepareData = MutableLiveData<VideoPrepareEntity?>()
    private var smsId: Int? = null

    fun getListData(): LiveData<TeenagerListInfo> = listData

    fun getVideoPrepareData(): LiveData<VideoPrepareEntity?> = videoPrepareData

    /** Page [page] of [pageSize] videos; the server counts from the offset of its first item. */
    fun loadTeenagerList(page: Int, pageSize: Int) {
        request(TeenagerRepository.getTeenagerList(page * pageSize, pageSize), null) { listData.value = it }
    }

    /** The play address of video [vid]; null when it can't be had. */
    fun prepareVideo(vid: String?) {
        TeenagerRepository.getWatchRoom(vid ?: "").subscribe(object : ResponseObserver<VideoPrepareEntity, Any?>() {
            override fun onSuccess(t: VideoPrepareEntity) {
                videoPrepareData.value = t
            }

            override fun onFail(response: FailResponse<Any?>?) {
                toast(response?.message)
                videoPrepareData.value = null
            }

            override fun onOtherError(e: Throwable) {
                toast(e.message)
                videoPrepareData.value = null
            }
        })
    }

    /** Sets [password] and turns teen mode on; [onDone] runs once the server took it. */
    fun openTeenagerMode(password: String, onDone: () -> Unit) {
        request(TeenagerRepository.enterTeenagerMode(password), "") { onDone() }
    }

    /** Turns teen mode off when [password] is the one set; [onDone] runs then. */
    fun closeTeenagerMode(password: String, onDone: () -> Unit) {
        request(TeenagerRepository.checkTeenagerPassword(password), "") { onDone() }
    }

    /** Sends the code for resetting the teen-mode password to [phone]. */
    fun sendForgetCode(phone: String) {
        loadingMessage.value = ""
        SmsRepository.sendSms(null, phone, SMSType.TEENAGER_FORGET_PSWD).subscribe(object : ApiObserver<SMSEntity>() {
            override fun onSuccess(data: SMSEntity) {
                loadingMessage.value = null
                smsId = data.smsId
            }

            override fun onError(response: BaseResponse<SMSEntity>) {
                loadingMessage.value = null
                toast(response.message)
            }

            override fun onNetworkError(e: Throwable) {
                loadingMessage.value = null
                toast(e.message)
            }
        })
    }

    /** Clears the teen-mode password with the code last sent to [phone]; [onDone] runs then. */
    fun resetPassword(phone: String, code: String, onDone: () -> Unit) {
        request(TeenagerRepository.resetTeenagerPassword(phone, smsId?.toString(), code), "") { onDone() }
    }

    /** Runs [request], showing [message] meanwhile when given, and toasts a failure. */
    private fun <T : Any> request(request: Observable<T>, message: String?, onSuccess: (T) -> Unit) {
        if (message != null) loadingMessage.value = message
        request.subscribe(object : ResponseObserver<T, Any?>() {
            override fun onSuccess(t: T) = onSuccess(t)

            override fun onFail(response: FailResponse<Any?>?) = toast(response?.message)

            override fun onOtherError(e: Throwable) = toast(e.message)

            override fun onFinish() {
                if (message != null) loadingMessage.value = null
            }
        })
    }

    private fun toast(message: String?) = ToastUtil.show(EVBaseNetworkClient.getContext(), message)
}
