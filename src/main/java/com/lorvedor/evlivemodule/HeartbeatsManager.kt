/*
 * Keeps at most one mic heartbeat and one PK heartbeat, each an Rx interval subscription held as a
 * Disposable. start replaces whichever heartbeat it is asked for, and the stop methods dispose the
 * subscription and null it. Each tick posts the session id and the vid from StreamerParamsHolder
 * as they are at that moment.
 */
package com.lorvedor.evlivemodule

import com.lorvedor.evlivemodule.holder.StreamerParamsHolder
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/**
 * 连麦和PK的心跳: 进行中每隔 heartbeatTime 秒上报一次当前直播
 */
object HeartbeatsManager {
    private interface Service {
        @FormUrlEncoded
        @POST("heartbeat/mic")
        fun mic(@FieldMap params: Map<String, String>): Observable<Any>

        @FormUrlEncoded
        @POST("heartbeat/pk")
        fun pk(@FieldMap params: Map<String, String>): Observable<Any>
    }

    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    private var micHeartbeat: Disposable? = null
    private var pkHeartbeat: Disposable? = null

    /** 开始连麦(mic)和/或PK(pk)心跳, 已在跳的先停掉 */
    @JvmStatic
    fun start(heartbeatTime: Long, mic: Boolean, pk: Boolean) {
        // A false flag leaves any heartbeat of that kind running as it was.
        if (mic) {
            stopMicHeartbeat()
            micHeartbeat = beat(heartbeatTime) { service.mic(it) }
        }
        if (pk) {
            stopPkHeartbeat()
            pkHeartbeat = beat(heartbeatTime) { service.pk(it) }
        }
    }

    private fun beat(seconds: Long, call: (Map<String, String>) -> Observable<Any>): Disposable =
        Observable.interval(0, seconds.coerceAtLeast(1), TimeUnit.SECONDS)
            .flatMap {
                // The vid is read on every tick, so after StreamerParamsHolder.clear the heartbeat
                // sends an empty vid.
                call(mapOf("sessionid" to (UserSession.getSessionId() ?: ""), "vid" to (StreamerParamsHolder.current()?.vid ?: "")))
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribeOn(Schedulers.io())
            .subscribe()

    @JvmStatic
    fun stopMicHeartbeat() {
        micHeartbeat?.dispose()
        micHeartbeat = null
    }

    @JvmStatic
    fun stopPkHeartbeat() {
        pkHeartbeat?.dispose()
        pkHeartbeat = null
    }

    @JvmStatic
    fun stopHeartbeats() {
        stopMicHeartbeat()
        stopPkHeartbeat()
    }
}
