package com.lorvedor.module.livestudio.manager

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.brivatix.commen.util.LogUtils2
import com.lorvedor.evlivemodule.bean.AnchorLiveStopEntity
import com.lorvedor.evlivemodule.message.bean.message.LiveStudioRealTimeInfo
import com.lorvedor.module.livestudio.dialog.AnchorLiveEndDialog
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStatusView

/**
 * Shows the room's state: the loading cover until the room is entered, then live or ended. The anchor's screen,
 * which has no loading cover, also shows its end view through it.
 */
class LiveStatusManager(
    private val context: Context,
    private val liveStatusView: LiveStatusView,
    private val loadingImg: ImageView?
) {
    /** The anchor's screen: no loading cover. */
    constructor(context: Context, liveStatusView: LiveStatusView) : this(context, liveStatusView, null)

    /** Back to loading, as before entering the room. */
    fun reset() {
        loadingImg?.visibility = View.VISIBLE
        liveStatusView.setLiveStatus(LiveStatusView.LiveStatus.LOADING, false)
    }

    /** The live is on: the loading cover goes and the room shows as living. */
    fun startLoop() = showLiving(true)

    fun showLiving(living: Boolean) {
        loadingImg?.visibility = View.GONE
        liveStatusView.setLiveStatus(
            if (living) LiveStatusView.LiveStatus.LIVING else LiveStatusView.LiveStatus.LIVE_COMPLETE, false
        )
    }

    /**
     * The anchor's end view: the room shows as ended and the live's summary ([stop], the server's, with the last
     * [realTimeInfo] for what it leaves at 0) opens over it; closing it calls [onClose]. [liveInfo] is the live as the
     * anchor's live model kept it; only logged.
     */
    fun showEndView(
        fragmentManager: FragmentManager,
        realTimeInfo: LiveStudioRealTimeInfo?,
        stop: AnchorLiveStopEntity,
        liveInfo: Any?,
        roomId: String?,
        onClose: () -> Unit
    ) {
        LogUtils2.debug(TAG, "end view of ${stop.vid ?: roomId}: $liveInfo")
        showLiving(false)
        val watchers = stop.watchCount.takeIf { it > 0 } ?: realTimeInfo?.watchingUserCount ?: 0
        val riceBalls = stop.riceBall.takeIf { it > 0 } ?: realTimeInfo?.riceBallCount ?: 0L
        AnchorLiveEndDialog(fragmentManager, roomId ?: stop.vid, stop.duration, watchers, riceBalls, onClose).showDialog()
    }

    companion object {
        private val TAG = LiveStatusManager::class.java.simpleName
    }
}
