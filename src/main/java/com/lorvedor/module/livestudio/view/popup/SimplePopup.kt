/*
 * Builds a PopupWindow from a layout through chained setters and places it against an anchor view.
 * build must run before showAtAnchorView; before that, show returns without doing anything. build
 * inflates the layout, configures the window, then hands the content view and this popup to
 * onViewListener so callers can wire up child views. showAtAnchorView measures the content and
 * turns the two gravity codes into drop-down offsets. It can dim the hosting activity's window;
 * any dismissal restores full brightness.
 */
package com.lorvedor.module.livestudio.view.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup built from a layout, shown beside an anchor view; the background dims while it shows.
 * yGravity: 0 centre, 1 above, 2 below, 3 top aligned, 4 bottom aligned; xGravity: 0 centre,
 * 1 left of, 2 right of, 3 left aligned, 4 right aligned.
 */
class SimplePopup private constructor() {
    private var context: Context? = null
    private var layoutId = 0
    private var softInputMode = 0
    /**
     * One flag drives both outside-touch and focus. Turning it off makes taps outside leave the
     * popup open.
     */
    private var focusAndOutside = true
    private var dim = false
    private var onViewListener: ((View, SimplePopup) -> Unit)? = null
    private var window: PopupWindow? = null

    fun setContext(context: Context) = apply { this.context = context }
    fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }
    fun setSoftInputMode(mode: Int) = apply { softInputMode = mode }
    fun setFocusAndOutsideEnable(enable: Boolean) = apply { focusAndOutside = enable }
    fun setBackgroundDimEnable(enable: Boolean) = apply { dim = enable }
    fun setOnViewListener(listener: (View, SimplePopup) -> Unit) = apply { onViewListener = listener }

    fun build() = apply {
        // Inflated with no parent. The size comes from measuring in showAtAnchorView, not from
        // layout params.
        val content = LayoutInflater.from(context).inflate(layoutId, null)
        window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            softInputMode = this@SimplePopup.softInputMode
            isOutsideTouchable = focusAndOutside
            // This overrides the focusable value passed to the constructor.
            isFocusable = focusAndOutside
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Resets alpha to 1 on every dismiss, even when dimming was off.
            setOnDismissListener { setDim(1f) }
        }
        // Runs after the window exists, so the listener can call dismiss from click handlers.
        onViewListener?.invoke(content, this)
    }

    fun dismiss() {
        window?.dismiss()
    }

    fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int, x: Int, y: Int) {
        val popup = window ?: return
        val content = popup.contentView
        // The content has not been laid out yet, so it is measured unbounded to get its natural
        // size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val w = content.measuredWidth
        val h = content.measuredHeight
        // showAsDropDown puts the popup's top at the anchor's bottom, so y offsets count from
        // there. Example: anchor height 40 and popup height 100 give -140 above, -40 top aligned,
        // -100 bottom aligned, and -70 centred (popup centre on anchor centre).
        val offY = when (yGravity) {
            1 -> -(anchor.height + h)
            2 -> 0
            3 -> -anchor.height
            4 -> -h
            else -> -(anchor.height + h) / 2
        }
        // x counts from the anchor's left edge. Example: anchor width 200 and popup width 80 give
        // -80 left of, 200 right of, 120 right aligned, and 60 centred.
        val offX = when (xGravity) {
            1 -> -w
            2 -> anchor.width
            3 -> 0
            4 -> anchor.width - w
            else -> (anchor.width - w) / 2
        }
        // Dims before showing. The dismiss listener undoes it.
        if (dim) setDim(0.7f)
        popup.showAsDropDown(anchor, offX + x, offY + y)
    }

    private fun setDim(alpha: Float) {
        // Only an Activity context has a window to dim. Any other context leaves brightness
        // unchanged.
        val activity = context as? Activity ?: return
        val params = activity.window.attributes
        params.alpha = alpha
        activity.window.attributes = params
    }

    companion object {
        @JvmStatic
        fun create() = SimplePopup()
    }
}
