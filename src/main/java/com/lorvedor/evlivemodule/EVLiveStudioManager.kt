package com.lorvedor.evlivemodule

import android.content.Context
import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import com.google.gson.JsonParser
import com.lorvedor.evlivemodule.callback.LiveStudioCallback
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.studio.StudioEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Entering and leaving a live room as a watcher.
 */
class EVLiveStudioManager {

    enum class StudioType {
        LIVE,
        PLAYBACK
    }

    private interface Service {
        @FormUrlEncoded
        @POST("live/watchStart")
        fun watchStart(@FieldMap params: Map<String, String>): Observable<StudioEntity>

        @FormUrlEncoded
        @POST("live/watchStop")
        fun watchStop(@FieldMap params: Map<String, String>): Observable<Any>
    }

    companion object {
        private val service: Service
            get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

        /** Enters the room vid; the callback gets the room's information, or the error. */
        @JvmStatic
        fun enterStudio(context: Context, vid: String?, studioType: StudioType, callback: LiveStudioCallback) {
            service.watchStart(params("vid" to (vid ?: ""), "type" to studioType.name))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<StudioEntity, Any>() {
                    override fun onSuccess(t: StudioEntity) {
                        callback.onStudioInfoReceived(t)
                        if (!t.isLiving) callback.onStudioClosed()
                    }

                    override fun onFail(response: FailResponse<Any>) {
                        callback.onEnterStudioError(response.message)
                    }

                    override fun onOtherError(e: Throwable) {
                        callback.onEnterStudioError(e.message)
                    }
                })
        }

        /** Leaves the room vid. */
        @JvmStatic
        fun leaveStudio(vid: String) {
            service.watchStop(params("vid" to vid)).subscribeOn(Schedulers.io())
                .subscribe(object : ResponseObserver<Any, Any>() {
                    override fun onSuccess(t: Any) {}
                    override fun onFail(response: FailResponse<Any>) {}
                    override fun onOtherError(e: Throwable) {}
                })
        }

        /** Joins the room vid's message channel: its messages reach what is registered for vid at EVLiveStudioMessageMonitor. */
        @JvmStatic
        fun subscribeStudio(vid: String, channel: String?) {
            if (channel.isNullOrEmpty()) return
            MsgSocketClient.instance.subscribe(channel)
            MsgDispatcher.addCallback(channel) { _, event ->
                val data = event?.data?.let { String(it, Charsets.UTF_8) } ?: return@addCallback
                val frame = try {
                    JsonParser.parseString(data).asJsonObject
                } catch (e: Exception) {
                    return@addCallback
                }
                when (frame.get("type")?.asString) {
                    "custom" -> EVLiveStudioMessageMonitor.getInstance()
                        .post(vid, EVLiveStudioReceiveCustomMessage::class.java, frame.get("data").toString())
                }
            }
        }

        /** Leaves the room's message channel. */
        @JvmStatic
        fun unsubscribeStudio(channel: String?) {
            if (channel.isNullOrEmpty()) return
            MsgSocketClient.instance.unsubscribe(channel)
            MsgDispatcher.clearCallbacks(channel)
        }

        private fun params(vararg pairs: Pair<String, String>): Map<String, String> =
            mapOf("sessionid" to (UserSession.getSessionId() ?: ""), *pairs)
    }
}
