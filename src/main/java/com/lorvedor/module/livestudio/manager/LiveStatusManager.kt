package com.lorvedor.module.livestudio.manager

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lorvedor.sdk.viewlibrary.view.studio.LiveStatusView

/**
 * Shows the room's state: the loading cover until the room is entered, then live or ended.
 */
class LiveStatusManager(
    private val context: Context,
    private val liveStatusView: LiveStatusView,
    private val loadingImg: ImageView
) {
    /** Back to loading, as before entering the room. */
    fun reset() {
        loadingImg.visibility = View.VISIBLE
        liveStatusView.setLiveStatus(LiveStatusView.LiveStatus.LOADING, false)
    }

    fun showLiving(living: Boolean) {
        loadingImg.visibility = View.GONE
        liveStatusView.setLiveStatus(
            if (living) LiveStatusView.LiveStatus.LIVING else LiveStatusView.LiveStatus.LIVE_COMPLETE, false
        )
    }
}
