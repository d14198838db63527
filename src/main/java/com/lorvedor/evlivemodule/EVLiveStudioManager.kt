/*
 * Starts and stops watching a room, and sends comments, through form POSTs to the gateway
 * Retrofit; params puts the session id in front of each request's fields. enterStudio and
 * sendComment report on the main thread through ResponseObserver, and leaveStudio drops its
 * outcome. subscribeStudio and unsubscribeStudio work as a pair on the same channel. The first
 * subscribes the socket and adds a dispatcher callback that parses each JSON frame by its "type"
 * and posts the decoded data for the vid under the matching annotation class. The second
 * unsubscribes and clears that channel's callbacks.
 */
package com.lorvedor.evlivemodule

import com.lorvedor.evlivemodule.enums.LivePermission
import android.content.Context
import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lorvedor.evlivemodule.callback.LiveStudioCallback
import com.lorvedor.evlivemodule.message.bean.LiveStudioMessageInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioCommentInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRedEnvelopeInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioGiftInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRealTimeInfo
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.evlivemodule.message.callback.ISendMessageListener
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioRealTimeInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveComment
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioRedEnvelopeInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveGift
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioShutUpListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserJoinListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioUserLeaveListInfo
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioWatcherListInfo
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
 * Entering and leaving a live room as a watcher, its messages and its comments.
 */
class EVLiveStudioManager {

    /**
     * The constant's name is sent as the "type" field of watchStart, so renaming a constant
     * changes what the server receives.
     */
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

        @FormUrlEncoded
        @POST("live/sendComment")
        fun sendComment(@FieldMap params: Map<String, String>): Observable<Any>
    }

    companion object {
        /**
         * Every access creates a new Service proxy from the gateway Retrofit; nothing is cached.
         */
        private val service: Service
            get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

        /** Enters the room vid; the callback gets the room's information, or the error. */
        @JvmStatic
        fun enterStudio(context: Context, vid: String?, studioType: StudioType, callback: LiveStudioCallback) {
            // A null vid is sent as an empty string; type is the enum name, for example "LIVE".
            service.watchStart(params("vid" to (vid ?: ""), "type" to studioType.name))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<StudioEntity, Any>() {
                    // onStudioInfoReceived runs first on every success, before either
                    // onStudioClosed or onLiveStarted.
                    override fun onSuccess(t: StudioEntity) {
                        callback.onStudioInfoReceived(t)
                        // Permission is matched on LivePermission.type, so 7 gives PAID and an
                        // unknown value such as 3 falls back to PUBLIC. Mode, anchor and payment
                        // are passed as null. The flags are fixed: joins, comments and gifts
                        // shown, not audio only, messages not hidden.
                        if (!t.isLiving) callback.onStudioClosed()
                        else callback.onLiveStarted(
                            LivePermission.values().firstOrNull { it.type == t.permission } ?: LivePermission.PUBLIC,
                            null, null, null, t.playUrl, true, false, true, true, false
                        )
                    }

                    // Both a server refusal and a transport error reach onEnterStudioError, and
                    // the message passed may be null.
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
            // There is no observeOn and every handler is empty, so the request runs on an io
            // thread and its result or error is dropped.
            service.watchStop(params("vid" to vid)).subscribeOn(Schedulers.io())
                .subscribe(object : ResponseObserver<Any, Any>() {
                    override fun onSuccess(t: Any) {}
                    override fun onFail(response: FailResponse<Any>) {}
                    override fun onOtherError(e: Throwable) {}
                })
        }

        /**
         * Joins the room vid's message channel: its messages (custom ones, comments, joins and leaves, and the anchor's
         * watcher list, real-time information, gifts and muted users) reach what is registered for vid at
         * EVLiveStudioMessageMonitor.
         */
        @JvmStatic
        fun subscribeStudio(vid: String, channel: String?) {
            // With a null or empty channel nothing is subscribed and no callback is added, so none
            // of the room's messages arrive.
            if (channel.isNullOrEmpty()) return
            MsgSocketClient.instance.subscribe(channel)
            MsgDispatcher.addCallback(channel) { _, event ->
                val data = event?.data?.let { String(it, Charsets.UTF_8) } ?: return@addCallback
                // Text that is not JSON, or whose top level is not an object (asJsonObject
                // throws), is dropped without notice.
                val frame = try {
                    JsonParser.parseString(data).asJsonObject
                } catch (e: Exception) {
                    return@addCallback
                }
                // This one list type serves the join, leave, watchers and shutUpList frames.
                val users = object : TypeToken<ArrayList<LiveStudioUserInfo>>() {}.type
                val monitor = EVLiveStudioMessageMonitor.getInstance()
                // A missing or unknown type posts nothing. "custom" posts the raw JSON text of
                // data rather than a decoded object, and a frame without data posts the string
                // "null". The other types decode data with a new Gson each time.
                when (frame.get("type")?.asString) {
                    "custom" -> monitor.post(vid, EVLiveStudioReceiveCustomMessage::class.java, frame.get("data").toString())
                    "comment" -> monitor.post(vid, EVLiveStudioReceiveComment::class.java,
                        Gson().fromJson<ArrayList<LiveStudioCommentInfo>>(frame.get("data"), object : TypeToken<ArrayList<LiveStudioCommentInfo>>() {}.type))
                    "join" -> monitor.post(vid, EVLiveStudioUserJoinListInfo::class.java, Gson().fromJson<ArrayList<LiveStudioUserInfo>>(frame.get("data"), users))
                    "leave" -> monitor.post(vid, EVLiveStudioUserLeaveListInfo::class.java, Gson().fromJson<ArrayList<LiveStudioUserInfo>>(frame.get("data"), users))
                    "watchers" -> monitor.post(vid, EVLiveStudioWatcherListInfo::class.java, Gson().fromJson<ArrayList<LiveStudioUserInfo>>(frame.get("data"), users))
                    "shutUpList" -> monitor.post(vid, EVLiveStudioShutUpListInfo::class.java, Gson().fromJson<ArrayList<LiveStudioUserInfo>>(frame.get("data"), users))
                    "realtime" -> monitor.post(vid, EVLiveStudioRealTimeInfo::class.java, Gson().fromJson(frame.get("data"), LiveStudioRealTimeInfo::class.java))
                    "gift" -> monitor.post(vid, EVLiveStudioReceiveGift::class.java,
                        Gson().fromJson<ArrayList<LiveStudioGiftInfo>>(frame.get("data"), object : TypeToken<ArrayList<LiveStudioGiftInfo>>() {}.type))
                    "redEnvelope" -> monitor.post(vid, EVLiveStudioRedEnvelopeInfo::class.java,
                        Gson().fromJson<ArrayList<LiveStudioRedEnvelopeInfo>>(frame.get("data"), object : TypeToken<ArrayList<LiveStudioRedEnvelopeInfo>>() {}.type))
                }
            }
        }

        /**
         * Sends a comment (a reply when replyName is given) to the room vid, in its [channel] (0 the public one, 1 the
         * fans group's); the listener hears how it went.
         */
        @JvmStatic
        @JvmOverloads
        fun sendComment(vid: String, content: String, replyName: String?, replyNickname: String?, listener: ISendMessageListener, channel: Int = 0) {
            // Reply fields are added only when replyName is non-empty. For example, replyName "u1"
            // with a null replyNickname sends replyName=u1 and replyNickname as an empty string.
            val reply = if (replyName.isNullOrEmpty()) arrayOf() else arrayOf("replyName" to replyName, "replyNickname" to (replyNickname ?: ""))
            // The same message object, built from content alone, goes back to the listener on
            // success, on a sensitive-word refusal and on a mute refusal.
            val message = LiveStudioMessageInfo(content)
            // channel goes out as its decimal text, "0" or "1"; the reply pairs are spread after
            // the fixed fields.
            service.sendComment(params("vid" to vid, "content" to content, "channel" to channel.toString(), *reply))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<Any, Any>() {
                    override fun onSuccess(t: Any) = listener.onSendMessageSuccess(message)

                    // Only the codes E_SENSITIVE_WORD and E_SHUT_UP get their own callbacks; any
                    // other refusal passes only the server's message to onSendFail.
                    override fun onFail(response: FailResponse<Any>) = when (response.code) {
                        "E_SENSITIVE_WORD" -> listener.onSendSensitive(message)
                        "E_SHUT_UP" -> listener.onSendShutUp(message)
                        else -> listener.onSendFail(response.message)
                    }

                    override fun onOtherError(e: Throwable) = listener.onSendError(e)
                })
        }

        /** Leaves the room's message channel. */
        @JvmStatic
        fun unsubscribeStudio(channel: String?) {
            // This undoes subscribeStudio for the same channel: the socket subscription and every
            // dispatcher callback on it.
            if (channel.isNullOrEmpty()) return
            MsgSocketClient.instance.unsubscribe(channel)
            MsgDispatcher.clearCallbacks(channel)
        }

        /**
         * mapOf keeps the last value for a repeated key, so a caller pair named "sessionid" would
         * replace the session. A null session id is sent as an empty string.
         */
        private fun params(vararg pairs: Pair<String, String>): Map<String, String> =
            mapOf("sessionid" to (UserSession.getSessionId() ?: ""), *pairs)
    }
}
