package com.lorvedor.evlivemodule.manager

import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lorvedor.evlivemodule.EVLiveStudioManager
import com.lorvedor.evlivemodule.StreamerParams
import com.lorvedor.evlivemodule.bean.AnchorLiveStopEntity
import com.lorvedor.evlivemodule.command.pk.PkCommandListener
import com.lorvedor.evlivemodule.listener.PusherStatusListener
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.lorvedor.evlivemodule.message.callback.annotation.EVLiveStudioReceiveCustomMessage
import com.lorvedor.evlivemodule.net.model.PKModel
import com.lorvedor.evlivemodule.parser.pk.PkEndEntity
import com.lorvedor.evlivemodule.parser.pk.PkExceptionEntity
import com.lorvedor.evlivemodule.parser.pk.PkMatchEntity
import com.lorvedor.evlivemodule.parser.pk.PkRefuseEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeAcceptEntity
import com.lorvedor.evlivemodule.parser.pk.PkRevengeApplyEntity
import com.lorvedor.module.livestudio.fragment.studio.SendListener
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.live.pusher.view.PusherPreviewView
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.jetpackmvvm.LiveDataBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The anchor's pusher. Stand-in for the live SDK's pusher (camera and RTMP push, native): there is no camera, so the
 * preview shows no picture, and a push reaches its address by telling the stand-in server (`live/startPush`), which
 * puts the live on. A started live joins its room channel (its messages reach [EVLiveStudioMessageMonitor] for the
 * vid), reports to the [PusherStatusListener], and hands the room's PK commands to the [PkCommandListener].
 */
class PusherManager(private val activity: FragmentActivity) : LifecycleObserver {

    private interface Service {
        @FormUrlEncoded
        @POST("live/startPush")
        fun startPush(@FieldMap params: Map<String, String>): Observable<JsonObject>

        @FormUrlEncoded
        @POST("live/stopLive")
        fun stopLive(@FieldMap params: Map<String, String>): Observable<AnchorLiveStopEntity>

        @FormUrlEncoded
        @POST("live/shutUp")
        fun shutUp(@FieldMap params: Map<String, String>): Observable<JsonObject>
    }

    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    private val pkModel: PKModel by lazy { ViewModelProvider(activity)[PKModel::class.java] }

    private var previewView: PusherPreviewView? = null
    private var pkCommandListener: PkCommandListener? = null
    private var statusListener: PusherStatusListener? = null
    private var pushState = PusherStat.NONE
    private var vid: String? = null
    private var channel: String? = null
    private var startedAt = 0L
    private var playingMusic = false
    private var remoteMode = false
    private var localAudioMuted = false
    private var remoteAudioMuted = false
    private var rtcChannel: String? = null
    private val micStates = HashMap<String, String>()
    private var beautyEnabled = false

    fun setPreviewView(view: PusherPreviewView) {
        previewView = view
    }

    fun setPkCommandListener(listener: PkCommandListener) {
        pkCommandListener = listener
    }

    fun setPusherStatusListener(listener: PusherStatusListener) {
        statusListener = listener
    }

    fun getPushState(): PusherStat = pushState

    /** The screen's own view of the live: the remote-control anchor's screen is live once its room plays. */
    fun setPushState(state: PusherStat) {
        pushState = state
    }

    /** Whether background music plays into the push; the stand-in mixes no sound and keeps the choice. */
    fun setIsPlayingMusic(playing: Boolean) {
        playingMusic = playing
    }

    /** Remote mode: this device pushes the live of the anchor whose capture account is signed in. */
    fun setRemoteMode(remote: Boolean) {
        remoteMode = remote
    }

    /**
     * Sets the live [params] up before anything is pushed. There is no camera to preview; the live is kept, so
     * the anchor whose capture device pushes it can end it ([stopPush]), and its room's PK commands reach the
     * [PkCommandListener] whoever pushes it.
     */
    fun startPreview(context: Context, params: StreamerParams) {
        vid = params.vid
        EVLiveStudioMessageMonitor.getInstance().register(this, params.vid)
    }

    /** Stops pushing: the stream leaves its address and the room channel; the live itself is the anchor's to end. */
    fun stopPush() {
        val vid = vid ?: return
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        release()
        statusListener?.onStreamStatusChanged(false, seconds)
        statusListener?.onPushStatusChanged(false)
        statusListener?.onStreamStop(vid)
    }

    /** Back to nothing pushed and no live kept. */
    fun reset() {
        stopPush()
        vid = null
    }

    /** Mutes ([mute]) this device's microphone in the push; the stand-in has none and keeps the state. */
    fun muteLocalAudio(mute: Boolean) {
        localAudioMuted = mute
    }

    /** Mutes ([mute]) the other side of a mic or PK; [callback] gets whether it took. */
    fun muteRemoteAudio(mute: Boolean, callback: (Boolean) -> Unit) {
        remoteAudioMuted = mute
        callback(true)
    }

    /** Joins the mic's RTC [channel] (stand-in: at once); the join is told on the capture commands' bus (1). */
    fun joinLinkMic(service: String, token: String, channel: String) {
        rtcChannel = channel
        LiveDataBus.with(Int::class.java).post(1)
    }

    /** Joins the PK's RTC [channel] (stand-in: at once); the join is told on the capture commands' bus (4). */
    fun joinPk(service: String, token: String, channel: String) {
        rtcChannel = channel
        LiveDataBus.with(Int::class.java).post(4)
    }

    /** Notes the mic [micId]'s state ("1": connected). */
    fun updateMicState(micId: String?, state: String) {
        micId?.let { micStates[it] = state }
    }

    /** Beauty on the camera's picture (the effect SDK's switch); with no picture here the choice is only kept. */
    fun setBeautyEnabled(enabled: Boolean) {
        beautyEnabled = enabled
    }

    fun isBeautyEnabled(): Boolean = beautyEnabled

    /** Turns the PK mode on (double, "1") or off (single, "0") for the PK on now; [callback] gets whether the server took it. */
    fun setPKModeEnabled(enabled: Boolean, callback: (Boolean) -> Unit) {
        pkModel.changePkMode(if (enabled) "1" else "0", callback)
    }

    /**
     * Pushes [params]' live to its push address. False when there is nothing to push or the address refuses the
     * stream (the server does not start the live); then nothing else follows. Like the SDK, it answers once the
     * address has answered.
     */
    fun startPush(context: Context, params: StreamerParams): Boolean {
        if (pushState == PusherStat.LIVE || params.vid.isEmpty() || params.pushUrl.isEmpty()) return false
        val started = try {
            service.startPush(params("vid" to params.vid, "pushUrl" to params.pushUrl)).blockingFirst()
        } catch (e: Exception) {
            return false
        }
        vid = params.vid
        channel = started.get("channel")?.takeUnless { it.isJsonNull }?.asString
        pushState = PusherStat.LIVE
        startedAt = SystemClock.elapsedRealtime()
        EVLiveStudioMessageMonitor.getInstance().register(this, params.vid)
        EVLiveStudioManager.subscribeStudio(params.vid, channel)
        statusListener?.onStreamStart(params.vid, params.pushUrl)
        statusListener?.onStreamStatusChanged(true, 0)
        statusListener?.onLiveStarted(params.vid)
        statusListener?.onStreamStatus(true, 0)
        statusListener?.onPushStatusChanged(true)
        return true
    }

    /** Ends the live: the push stops, the room channel is left and [onOk] gets the live's summary. */
    fun stopPush(onOk: (AnchorLiveStopEntity) -> Unit, onFail: () -> Unit) {
        val vid = vid ?: return onFail()
        call(service.stopLive(params("vid" to vid)), { summary ->
            val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
            release()
            statusListener?.onStreamStatusChanged(false, seconds)
            statusListener?.onPushStatusChanged(false)
            statusListener?.onStreamStop(vid)
            onOk(summary)
        }, { _, _ -> onFail() })
    }

    /** Sends the anchor's comment (a reply when [replyName] is given) to the live's room, in its [channel] (0 public, 1 fans). */
    fun sendComment(content: String?, replyName: String?, replyNickname: String?, commentId: String?, channel: Int) {
        val vid = vid ?: return
        if (content.isNullOrBlank()) return
        EVLiveStudioManager.sendComment(vid, content, replyName, replyNickname, SendListener(), channel)
    }

    /**
     * Mutes ([shutUp] true) or lets speak again the watcher [name] in the live's room; [onOk] gets the name, the
     * nickname and the new state, [onFail] the name, the error code and its message.
     */
    fun shutUpUser(
        name: String?, shutUp: Boolean,
        onOk: (String, String, Boolean) -> Unit, onFail: (String, String, String) -> Unit
    ) {
        val user = name ?: ""
        call(service.shutUp(params("vid" to (vid ?: ""), "name" to user, "shutUp" to if (shutUp) "1" else "0")), {
            onOk(user, it.get("nickname")?.takeUnless { n -> n.isJsonNull }?.asString ?: "", shutUp)
        }, { code, message -> onFail(user, code, message) })
    }

    /** The room's PK commands, one object a kind, for the [PkCommandListener]. */
    @EVLiveStudioReceiveCustomMessage
    fun onEVLiveStudioReceiveCustomMessage(json: String) {
        val message = try {
            gson.fromJson(json, JsonObject::class.java)
        } catch (e: Exception) {
            return
        } ?: return
        // The PK the room has started: the mode switches go to it
        message.get("pkStart")?.takeIf { it.isJsonObject }?.asJsonObject?.get("pkId")?.let { pkModel.pkStarted(it.asString) }
        val listener = pkCommandListener ?: return
        message.get("pkApply")?.let { listener.onPKReceivedApply(gson.fromJson(it, PkMatchEntity::class.java)) }
        message.get("pkDesignateApply")?.let { listener.onPKReceivedDesignateApply(gson.fromJson(it, PkMatchEntity::class.java)) }
        message.get("pkRefuse")?.let { listener.onPKRefused(gson.fromJson(it, PkRefuseEntity::class.java)) }
        message.get("pkRevengeApply")?.let {
            // The answer (accept or refuse) goes to the PK whose revenge is asked.
            val apply = gson.fromJson(it, PkRevengeApplyEntity::class.java)
            pkModel.revengeAsked(apply.pkId.toString())
            listener.onPKReceivedRevengeApply(apply)
        }
        message.get("pkRevengeAccept")?.let { listener.onPKRevengeAccepted(gson.fromJson(it, PkRevengeAcceptEntity::class.java)) }
        message.get("pkDecideRevenge")?.let { listener.onDecideRevenge(if (it.isJsonNull) null else it.asString) }
        message.get("pkException")?.let { listener.onPKException(gson.fromJson(it, PkExceptionEntity::class.java)) }
        message.get("pkEnd")?.let { listener.onPKEnd(gson.fromJson(it, PkEndEntity::class.java)) }
    }

    /** Leaves the room channel and forgets the live. */
    private fun release() {
        EVLiveStudioMessageMonitor.getInstance().unregister(this, vid)
        EVLiveStudioManager.unsubscribeStudio(channel)
        pushState = PusherStat.NONE
        vid = null
        channel = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (pushState == PusherStat.LIVE) {
            vid?.let { statusListener?.onStreamStop(it) }
            release()
        }
        statusListener = null
        pkCommandListener = null
        previewView = null
    }

    private fun params(vararg pairs: Pair<String, String>): Map<String, String> =
        mapOf("sessionid" to (UserSession.getSessionId() ?: ""), *pairs)

    private fun <T> call(observable: Observable<T>, onSuccess: (T) -> Unit, onFail: (String, String) -> Unit) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<T, Any>() {
                override fun onSuccess(t: T) = onSuccess(t)

                override fun onFail(response: FailResponse<Any>) = onFail(response.code ?: "", response.message ?: "")

                override fun onOtherError(e: Throwable) = onFail("", e.message ?: "")
            })
    }

    private companion object {
        val gson = Gson()
    }
}
