package com.lorvedor.module.livestudio.manager

import android.content.Context
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.module.livestudio.bean.solo.AnchorCallEntity2
import com.lorvedor.module.livestudio.util.LiveSettings
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.qz.video.live.solo.SoloHeartbeatManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import lib.core.base.http.api.ApiClient
import lib.core.base.prefs.AppPreferences

/**
 * The anchor's one-to-one (solo) mode opened from the live: it is opened and closed for the live
 * set by [setVid] (sent as the call's extra), and beats (SoloHeartbeatManager) while open, as the
 * home screen's solo does.
 */
class LiveStudioSoloAnchorManager(private val context: Context) {
    private var vid = ""

    /** Whether solo mode is open from this live. */
    var isOpen = false
        private set

    fun setVid(vid: String) {
        this.vid = vid
    }

    /** Opens solo mode; onChanged hears the new state once the server agrees. */
    fun open(onChanged: (Boolean) -> Unit) {
        ApiClient.startAnchorCall(GONE_TIME, vid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<AnchorCallEntity2, Any>() {
                override fun onSuccess(t: AnchorCallEntity2) {
                    isOpen = true
                    LiveSettings.setSoloOpen(true)
                    LiveSettings.setSoloGoneTime(GONE_TIME)
                    AppPreferences.getInstance().putString(KEY_SOLO_ID, t.mlId.toString())
                    SoloHeartbeatManager.getInstance().setInterval(t.heartBtInt)
                    onChanged(true)
                }

                override fun onFail(response: FailResponse<Any>) {
                    ToastUtils2.show(context, response.message)
                }

                override fun onOtherError(e: Throwable) {}
            })
    }

    /** Closes solo mode: the beat stops at once, the solo id goes once the server agrees. */
    fun close(onChanged: (Boolean) -> Unit) {
        isOpen = false
        LiveSettings.setSoloOpen(false)
        SoloHeartbeatManager.getInstance().stop()
        onChanged(false)
        ApiClient.stopAnchorCall(vid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    AppPreferences.getInstance().remove(KEY_SOLO_ID)
                }

                override fun onFail(response: FailResponse<Any>) {}

                override fun onOtherError(e: Throwable) {}
            })
    }

    companion object {
        private const val KEY_SOLO_ID = "key_solo_id"
        /** No gone time: the solo stays open while the anchor is live. */
        private const val GONE_TIME = 0
    }
}
