package com.lorvedor.module.livestudio.manager

import android.view.View
import com.brivatix.commen.util.LogUtils2
import com.lorvedor.module.livestudio.databinding.ActivityStreamerBinding
import com.lorvedor.module.livestudio.databinding.IncludeLiveStudioStreamerViewsBinding
import com.lorvedor.module.livestudio.parser.CustomMessageDispatcher

/**
 * The anchor's screen layout as the room's mic connection changes it. A mic connection starting (micStartEntity)
 * gives the anchor's preview the left half of the screen, for the guest beside it, hides the right-side
 * components over the guest's half and folds the grab-seat list; its end (micStopEntity) undoes all three. The
 * grab-seat toggle listener hears each fold (false) and unfold (true).
 */
class LiveStudioAnchorLayoutManager(
    private val viewBinding: ActivityStreamerBinding,
    private val includeViewsBinding: IncludeLiveStudioStreamerViewsBinding
) {
    private var onGrabSeatToggle: ((Boolean) -> Unit)? = null
    private var micLinked = false

    // The preview's width before a mic connection took half of the screen
    private var previewWidth = 0

    fun setOnGrabSeatToggleListener(listener: (Boolean) -> Unit) {
        onGrabSeatToggle = listener
    }

    /** One custom message of the room (JSON); only a mic connection's start and end are read. */
    fun handleLayoutMessage(json: String?) {
        val message = CustomMessageDispatcher.parse(json) ?: return
        when {
            message.micStartEntity != null -> setMicLinked(true)
            message.micStopEntity != null -> setMicLinked(false)
        }
    }

    private fun setMicLinked(linked: Boolean) {
        if (micLinked == linked) return
        micLinked = linked
        LogUtils2.debug(TAG, "mic linked: $linked")
        val preview = viewBinding.pusherPreviewView
        val params = preview.layoutParams
        if (params != null) {
            if (linked) {
                previewWidth = params.width
                val screenWidth = viewBinding.root.width.takeIf { it > 0 } ?: preview.resources.displayMetrics.widthPixels
                params.width = screenWidth / 2
            } else {
                params.width = previewWidth
            }
            preview.layoutParams = params
        }
        // The right-side components would cover the guest's half; they step aside while it shows
        includeViewsBinding.liveRoomMiddleRightRecycler.visibility = if (linked) View.INVISIBLE else View.VISIBLE
        onGrabSeatToggle?.invoke(!linked)
    }

    companion object {
        private val TAG = LiveStudioAnchorLayoutManager::class.java.simpleName
    }
}
