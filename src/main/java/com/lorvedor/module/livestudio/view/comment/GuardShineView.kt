/*
 * A ValueAnimator moves offset from 0 to 1 over 1200 ms, and each step redraws the view. onDraw
 * turns offset into the position of a bright gradient band. An offset of -1 means no shine, so the
 * initial state and stopShine draw nothing.
 */
package com.lorvedor.module.livestudio.view.comment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * 守护评论上扫过一次的光带
 */
class GuardShineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var offset = -1f
    private var animator: ValueAnimator? = null

    fun startShine() {
        // Any running sweep is cancelled first, so two animators never feed offset at once.
        stopShine()
        visibility = VISIBLE
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShine() {
        animator?.cancel()
        animator = null
        offset = -1f
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        if (offset < 0 || width == 0) return
        val band = width / 3f
        // Example: a width of 300 gives a band of 100. Offset 0 puts x at -100, fully off the
        // left, and offset 1 puts it at 300, fully off the right.
        val x = -band + (width + band) * offset
        paint.shader = LinearGradient(x, 0f, x + band, 0f,
            intArrayOf(Color.TRANSPARENT, 0x66FFFFFF, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}
