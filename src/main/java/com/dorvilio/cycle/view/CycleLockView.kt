/*
 * A full-size cover with a centred unlock label, which stays hidden until the caller makes it
 * visible. setCover loads the cover image and sets what a tap on the label does. unlockLabel
 * builds the label used both here and by CycleImageDisplayView.
 */
package com.dorvilio.cycle.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obtavo.cycle.R
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 免费预览结束后盖在作品上的封面：点解锁送礼后可看完整内容
 */
class CycleLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val unlock = unlockLabel(context)

    init {
        visibility = GONE
        // Because the view is clickable, a visible overlay takes touches instead of letting them
        // reach the content underneath.
        isClickable = true
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(unlock, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setCover(url: String, onUnlock: () -> Unit) {
        ImageLoader.loadImage(cover, url)
        unlock.setOnClickListener { onUnlock.invoke() }
    }
}

/** The unlock label laid over a locked post (its cover, or one of its images). */
internal fun unlockLabel(context: Context) = TextView(context).apply {
    // Both overlays give their label the id tv_unlock.
    id = R.id.tv_unlock
    setText(R.string.cycle_unlock)
    setTextColor(0xFFFFFFFF.toInt())
    setBackgroundResource(R.drawable.bg_cycle_unlock)
    setPadding(40, 16, 40, 16)
}
