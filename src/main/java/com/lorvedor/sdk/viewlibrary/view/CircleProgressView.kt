package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A ring: a back circle and, over it, the progress arc.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val arcBounds = RectF()

    /** Progress out of 100, drawn clockwise from the top. */
    private var progress = 0

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun setBackColor(@ColorRes colorRes: Int) {
        backPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setBackWidth(width: Int) {
        backPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setProgressPaintColor(@ColorRes colorRes: Int) {
        progressPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setProgressPaintStrokeWidth(width: Int) {
        progressPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the radius, so half the wider stroke is kept inside the view.
        val inset = maxOf(backPaint.strokeWidth, progressPaint.strokeWidth) / 2
        val radius = minOf(width, height) / 2f - inset
        if (radius > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius, backPaint)
            arcBounds.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius)
            canvas.drawArc(arcBounds, -90f, progress * 3.6f, false, progressPaint)
        }
    }
}
