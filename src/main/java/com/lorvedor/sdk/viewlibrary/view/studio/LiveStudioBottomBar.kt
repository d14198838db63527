package com.lorvedor.sdk.viewlibrary.view.studio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorvedor.sdk.viewlibrary.view.component.anchor.LiveRoomAnchorBottomActionBarComponent
import com.lorvedor.sdk.viewlibrary.view.component.watcher.LiveRoomBottomActionBarComponent

/**
 * The live room's bottom bar. [setAction] picks whose bar it holds: the anchor's action bar
 * component or the watcher's one; the other is dropped.
 */
class LiveStudioBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var shown: Action? = null

    /** Shows the bar for [action]; setting the same action again keeps the bar already shown. */
    fun setAction(action: Action) {
        if (shown == action && childCount > 0) return
        shown = action
        removeAllViews()
        val bar = when (action) {
            Action.ANCHOR -> LiveRoomAnchorBottomActionBarComponent(context)
            Action.WATCHER -> LiveRoomBottomActionBarComponent(context)
        }
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
