package com.lorvedor.sdk.viewlibrary.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * One line of text that mTranslateAnimator moves from the parent's right edge until it has left on
 * the left, at a steady speed.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val translate = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 0f).apply {
        interpolator = LinearInterpolator()
    }

    val mTranslateAnimator = AnimatorSet().apply { play(translate) }

    init {
        setSingleLine()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val from = ((parent as? View)?.width ?: width).toFloat()
        val to = -paint.measureText(text.toString())
        translate.setFloatValues(from, to)
        // 每秒移动约 100dp
        translate.duration = ((from - to) / resources.displayMetrics.density * 10).toLong()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 文字按全长测量, 不随父控件截断
        super.onMeasure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
    }
}
