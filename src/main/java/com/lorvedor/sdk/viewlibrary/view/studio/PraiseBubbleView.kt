package com.lorvedor.sdk.viewlibrary.view.studio

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.random.Random

/**
 * The praise (like) bubbles: each tap floats a heart up from the bottom of the view, drifting
 * sideways and fading out. At most [setMaxCount] hearts are in the air at once; taps beyond that
 * are not drawn.
 */
class PraiseBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var maxCount = DEFAULT_MAX
    private var flying = 0

    init {
        setOnClickListener { bubble() }
    }

    /** How many hearts may float at the same time (at least 1). */
    fun setMaxCount(count: Int) {
        maxCount = count.coerceAtLeast(1)
    }

    private fun bubble() {
        if (flying >= maxCount) return
        flying++
        val heart = TextView(context).apply {
            text = "\u2764"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            setTextColor(COLORS[Random.nextInt(COLORS.size)])
        }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        val rise = (height.takeIf { it > 0 } ?: (200 * resources.displayMetrics.density).toInt()).toFloat()
        val drift = (Random.nextFloat() - 0.5f) * 80 * resources.displayMetrics.density
        heart.animate()
            .translationY(-rise)
            .translationX(drift)
            .alpha(0f)
            .setDuration(FLOAT_MS)
            .withEndAction {
                removeView(heart)
                flying--
            }
            .start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (i in 0 until childCount) getChildAt(i).animate().cancel()
        removeAllViews()
        flying = 0
    }

    companion object {
        private const val DEFAULT_MAX = 20
        private const val FLOAT_MS = 2000L
        private val COLORS = intArrayOf(
            Color.parseColor("#FFFF5E7E"), Color.parseColor("#FFFFB300"),
            Color.parseColor("#FF7C4DFF"), Color.parseColor("#FF26C6DA")
        )
    }
}
