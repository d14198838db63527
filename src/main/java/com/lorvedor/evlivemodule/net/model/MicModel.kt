/*
 * Keeps the anchor's link-mic status and waiting users, and ends a link-mic through the stopMic
 * endpoint. Only a successful response resets the status to NONE and runs the callback, so after a
 * failure the status is left unchanged.
 */
package com.lorvedor.evlivemodule.net.model

import androidx.lifecycle.ViewModel
import com.lorvedor.evlivemodule.parser.mic.MicWaitingUser
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 主播端连麦: 当前连麦状态, 等待连麦的用户, 以及结束连麦
 */
class MicModel : ViewModel() {

    private interface Service {
        @FormUrlEncoded
        @POST("mic/stopMic")
        fun stopMic(@FieldMap params: Map<String, String>): Observable<Any>
    }

    /**
     * A getter, so each access creates a new service from the provider.
     */
    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    private var micStatus = MicStatus.NONE
    private var waitingUsers: ArrayList<MicWaitingUser>? = null

    fun updateMicStatus(status: MicStatus) {
        micStatus = status
    }

    fun setWaitingUsers(users: ArrayList<MicWaitingUser>?) {
        waitingUsers = users
    }

    /** 结束直播间 vid 的连麦 micId */
    fun stopMic(vid: String?, micId: String?) {
        // Sends the same request with an empty callback.
        reportMicStop(vid, micId) {}
    }

    /** 结束连麦并上报, 成功后回调 */
    fun reportMicStop(vid: String?, micId: String?, onSuccess: () -> Unit) {
        // A null session id, vid or micId is sent as an empty string, so a null micId posts
        // micId="".
        val params = mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to (vid ?: ""), "micId" to (micId ?: ""))
        // The request runs on an IO thread and the result arrives on the main thread, so callbacks
        // may touch views.
        service.stopMic(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    micStatus = MicStatus.NONE
                    onSuccess()
                }
            })
    }
}
