/*
 * Holds a 48 dp square back button at the start edge, centred vertically. A centred black 17 sp
 * title TextView is created only on the first setTitleText call.
 */
package com.qz.video.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qz.video.utils.DensityUtils
import com.well.model.R

/** A title bar with a back button at its left; the layout puts the title inside it. */
class CustomToolBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val leftButton = ImageView(context).apply {
        // 14 dp of padding on each side leaves a 20 dp area for the icon inside the 48 dp button.
        val padding = DensityUtils.dp2px(context, 14f)
        setPadding(padding, padding, padding, padding)
        setImageResource(R.drawable.login_ic_back)
    }

    private var titleView: TextView? = null

    init {
        val size = DensityUtils.dp2px(context, 48f)
        addView(leftButton, LayoutParams(size, size, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    /**
     * The listener sits on the whole 48 dp button, padding included, so the touch target is larger
     * than the icon.
     */
    fun setOnLeftButtonClickListener(listener: View.OnClickListener) = leftButton.setOnClickListener(listener)

    /** Shows [text] centred in the bar. */
    fun setTitleText(text: CharSequence) {
        // Later calls reuse the stored view, so the bar never holds more than one title however
        // often the text changes.
        val title = titleView ?: TextView(context).also {
            it.textSize = 17f
            it.setTextColor(Color.BLACK)
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            titleView = it
        }
        title.text = text
    }
}
