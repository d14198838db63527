/*
 * Holds the anchor's PK status and the current PK id, and reports PK events to the gateway.
 * Methods handed a pkId store it; reportRemoteOffline, changePkMode, acceptRevenge and
 * rejectRevenge send the stored one, so a storing method must run first or an empty pkId goes out.
 * Every request goes through call, which runs it on an IO thread and reports back on the main
 * thread.
 */
package com.lorvedor.evlivemodule.net.model

import androidx.lifecycle.ViewModel
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.pk.PkRuleEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 主播端PK: 当前PK的状态, 以及向服务器上报PK进度、切换模式和复仇
 */
class PKModel : ViewModel() {

    /**
     * Set from outside through updatePkStatus; no request here changes it.
     */
    enum class PKStatus {
        NONE,
        DESIGNATE_PK_WAITING,
        PK_CONNECTING,
        PK_CONNECTED
    }

    private interface Service {
        @FormUrlEncoded
        @POST("pk/reportPkStart")
        fun reportPkStart(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/reportRtcEntered")
        fun reportRtcEntered(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/reportRemoteOffline")
        fun reportRemoteOffline(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/changePkMode")
        fun changePkMode(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/requestRevenge")
        fun requestRevenge(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/answerRevenge")
        fun answerRevenge(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("pk/getPkRules")
        fun getPkRules(@FieldMap params: Map<String, String>): Observable<ArrayList<PkRuleEntity>>
    }

    /**
     * A getter, so each request builds a fresh service.
     */
    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    private var pkStatus = PKStatus.NONE

    /** 当前PK的id, 开始或进入RTC时记下 */
    private var pkId: String? = null

    fun updatePkStatus(status: PKStatus) {
        pkStatus = status
    }

    /** 上报PK已开始 */
    fun reportPkStart(pkId: String, onSuccess: () -> Unit, onFail: (String) -> Unit) {
        // Stored before the request, so it stays even if the report fails.
        this.pkId = pkId
        call(service.reportPkStart(params("pkId" to pkId)), { onSuccess() }, { _, msg -> onFail(msg) })
    }

    /** 直播间收到PK开始: 之后的模式切换属于这场PK */
    fun pkStarted(pkId: String) {
        this.pkId = pkId
    }

    /** 上报本端已进入PK的RTC频道 */
    fun reportRtcEntered(pkId: String?, onSuccess: () -> Unit, onFail: (String, String) -> Unit) {
        // A null id is stored as well, replacing any earlier one, and the request then sends an
        // empty pkId.
        this.pkId = pkId
        call(service.reportRtcEntered(params("pkId" to (pkId ?: ""))), { onSuccess() }, onFail)
    }

    /** 上报对方已离开或掉线, 回调是否上报成功 */
    fun reportRemoteOffline(callback: (Boolean) -> Unit) {
        // Uses whatever pkId was stored last, or an empty string if none was.
        call(service.reportRemoteOffline(params("pkId" to (pkId ?: ""))), { callback(true) }, { _, _ -> callback(false) })
    }

    /** 切换PK模式: "1" 双人 (PK模式开), "0" 单人 */
    fun changePkMode(mode: String, callback: (Boolean) -> Unit) {
        // For example changePkMode("1", cb) posts sessionid, pkId and mode=1, then calls cb(true)
        // on success or cb(false) on any failure.
        call(service.changePkMode(params("pkId" to (pkId ?: ""), "mode" to mode)), { callback(true) }, { _, _ -> callback(false) })
    }

    /** 向上一场PK的对手发起复仇 */
    fun requestRevenge(pkId: String) {
        this.pkId = pkId
        // Failures are dropped; the caller learns nothing of the result.
        call(service.requestRevenge(params("pkId" to pkId)), {}, { _, _ -> })
    }

    /** 对方向上一场PK发起了复仇: 之后的接受或拒绝回答这场PK */
    fun revengeAsked(pkId: String) {
        this.pkId = pkId
    }

    fun acceptRevenge() {
        // accept=1 answers the PK stored last, for instance by revengeAsked; rejectRevenge sends
        // accept=0 for the same PK.
        call(service.answerRevenge(params("pkId" to (pkId ?: ""), "accept" to "1")), {}, { _, _ -> })
    }

    fun rejectRevenge() {
        call(service.answerRevenge(params("pkId" to (pkId ?: ""), "accept" to "0")), {}, { _, _ -> })
    }

    /** PK规则, anchor 为主播端的规则 */
    fun getPkRules(anchor: Boolean, onSuccess: (ArrayList<PkRuleEntity>) -> Unit, onFail: () -> Unit) {
        // anchor true sends anchor=1 and false sends anchor=0; any failure calls onFail with no
        // detail.
        call(service.getPkRules(params("anchor" to if (anchor) "1" else "0")), onSuccess, { _, _ -> onFail() })
    }

    /**
     * The session id, empty when missing, goes first; a pair with the key sessionid would replace
     * it, since mapOf keeps the last value for a repeated key.
     */
    private fun params(vararg pairs: Pair<String, String>): Map<String, String> =
        mapOf("sessionid" to (UserSession.getSessionId() ?: ""), *pairs)

    private fun <T> call(observable: Observable<T>, onSuccess: (T) -> Unit, onFail: (String, String) -> Unit) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<T, Any>() {
                override fun onSuccess(t: T) {
                    onSuccess(t)
                }

                override fun onFail(response: FailResponse<Any>) {
                    // A server failure passes its code and message, each null replaced by an empty
                    // string.
                    onFail(response.code ?: "", response.message ?: "")
                }

                override fun onOtherError(e: Throwable) {
                    // Errors without a server response have no code, so the code is empty and the
                    // exception's message is passed on.
                    onFail("", e.message ?: "")
                }
            })
    }
}
