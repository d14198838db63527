/*
 * View model for the follow page. It posts form requests through the gateway Retrofit for
 * recommended anchors, a batch of recommendations from a start, the followed anchors (live or
 * not), and a follow of names. Every request carries the session ID. Results arrive on the main
 * thread, either into LiveData the pages observe or, for the followed list, straight to a
 * callback. A failed response toasts the server's message and runs the caller's failure action.
 * Other errors run that action without a toast.
 */
package com.qz.video.fragment.youshou.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.net.getGwRetrofit
import com.talteren.network.bean.AttentionEntityArray
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 关注页：推荐关注的主播，换一批的推荐名单，关注的主播（直播中或未开播），和关注操作
 */
class YSAttentionModel : ViewModel() {

    interface AttentionService {
        @FormUrlEncoded
        @POST("attention/recommendList")
        fun recommendList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AttentionEntityArray>

        @FormUrlEncoded
        @POST("attention/attentionList")
        fun attentionList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AttentionEntityArray>

        @FormUrlEncoded
        @POST("attention/followList")
        fun followList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AttentionEntityArray>

        @FormUrlEncoded
        @POST("attention/follow")
        fun follow(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
    }

    /**
     * Nullable so a failed recommendation load can set null.
     */
    private val recommendData = MutableLiveData<AttentionEntityArray?>()
    private val attentionData = MutableLiveData<AttentionEntityArray>()
    private val attentionResult = MutableLiveData<Boolean>()

    /**
     * Each access calls create on the gateway Retrofit again, rather than keeping one service.
     */
    private val service: AttentionService
        get() = getGwRetrofit().create(AttentionService::class.java)

    fun getRecommendData(): LiveData<AttentionEntityArray?> = recommendData

    fun getAttentionData(): LiveData<AttentionEntityArray> = attentionData

    fun getAttentionResult(): LiveData<Boolean> = attentionResult

    /** A failure gives null, so the page shows its empty view. */
    fun loadRecommendList(context: Context) {
        service.recommendList(params()).request(context, { recommendData.value = null }) { recommendData.value = it }
    }

    /** The batch of recommended users from start (the next a batch gave). */
    fun loadAttentionList(context: Context, start: Int) {
        service.attentionList(params("start" to start)).request(context) { attentionData.value = it }
    }

    fun loadFollowList(context: Context, living: Boolean, onList: (AttentionEntityArray) -> Unit) {
        // living goes to the server as 1 or 0.
        service.followList(params("living" to if (living) 1 else 0)).request(context) { onList(it) }
    }

    /** Follows names (comma separated); onFinish runs after success or failure. */
    fun attention(context: Context, names: String, onFinish: () -> Unit) {
        // Only success sets the result, always to true. Pages observing it take that as the cue to
        // reload.
        service.follow(params("names" to names)).request(context, onFinish = onFinish) { attentionResult.value = true }
    }

    /**
     * sessionid is always present, as an empty string when there is no session ID. Extra pairs go
     * in after it, so an extra named sessionid would replace it. For example, params("start" to
     * 20) gives sessionid plus start=20.
     */
    private fun params(vararg extra: Pair<String, Any>): Map<String, Any> =
        hashMapOf<String, Any>("sessionid" to (UserSession.getSessionId() ?: "")).apply { putAll(extra) }

    private fun <T : Any> Observable<T>.request(
        context: Context, onFailed: () -> Unit = {}, onFinish: () -> Unit = {}, onSuccess: (T) -> Unit
    ) {
        // Requests run on the IO scheduler and callbacks on the main thread, which setting
        // LiveData's value requires.
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<T, Any>() {
                override fun onSuccess(t: T) = onSuccess(t)

                override fun onFail(response: FailResponse<Any>) {
                    ToastUtils2.show(context, response.message)
                    onFailed()
                }

                // Errors other than a failed response skip the toast and run only onFailed.
                override fun onOtherError(e: Throwable) = onFailed()

                override fun onFinish() = onFinish()
            })
    }
}
