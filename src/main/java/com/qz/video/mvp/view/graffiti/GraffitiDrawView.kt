/*
 * Lets the user draw with a gift's picture: touch events become GraffitiPosition points, drawn
 * with the loaded picture or a pink circle until it arrives. Each change is reported to the
 * onPointsChanged listener with the view's own list, which later points keep changing.
 * setSelectPic, setMaxCount and setGranularity set the gift, limit and cost stamped into new
 * points; points already placed keep their values.
 */
package com.qz.video.mvp.view.graffiti

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The canvas of a graffiti gift: a finger stroke leaves the selected gift's picture every drawSize
 * pixels, up to maxCount points; each point costs granularity.
 */
class GraffitiDrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val points = ArrayList<GraffitiPosition>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF5382") }
    private var onPointsChanged: ((ArrayList<GraffitiPosition>) -> Unit)? = null
    private var picture: Bitmap? = null
    private var drawSize = 40
    private var giftId = 0
    private var maxCount = 100
    private var granularity = 1
    private var drawId = 0
    private var lastX = 0f
    private var lastY = 0f

    fun setOnPointsChanged(listener: (ArrayList<GraffitiPosition>) -> Unit) {
        onPointsChanged = listener
    }

    /** The gift drawn: its picture, id, and cost a point. */
    fun setSelectPic(selectPic: String, giftId: Int, cost: Int) {
        this.giftId = giftId
        // This shares the field with setGranularity, so whichever runs last sets the cost of new
        // points.
        this.granularity = cost
        // The picture is requested at drawSize by drawSize pixels, the size onDraw centres on each
        // point.
        Glide.with(this).asBitmap().load(selectPic).into(object : CustomTarget<Bitmap>(drawSize, drawSize) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                picture = resource
                invalidate()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                picture = null
            }
        })
    }

    fun setMaxCount(max: Int) {
        maxCount = max
    }

    fun setGranularity(perCost: Int) {
        granularity = perCost
    }

    fun clearDrawing() {
        points.clear()
        invalidate()
        onPointsChanged?.invoke(points)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each touch-down starts a new stroke id; clearDrawing does not reset it, so ids
                // keep rising.
                drawId++
                addPoint(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                // Squared distances avoid a square root. With drawSize 40 the threshold is 1600,
                // so a move of (30,30), squared 1800, adds a point, and a move of (20,30), squared
                // 1300, does not.
                if (dx * dx + dy * dy >= drawSize * drawSize) addPoint(event.x, event.y)
            }
        }
        return true
    }

    private fun addPoint(x: Float, y: Float) {
        // Past the limit nothing changes, not even lastX and lastY, and the listener is not
        // called.
        if (points.size >= maxCount) return
        lastX = x
        lastY = y
        points.add(GraffitiPosition(x.toInt(), y.toInt(), drawId, giftId, granularity))
        invalidate()
        onPointsChanged?.invoke(points)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = drawSize / 2f
        for (p in points) {
            val bitmap = picture
            if (bitmap != null) canvas.drawBitmap(bitmap, p.x - half, p.y - half, null)
            else canvas.drawCircle(p.x.toFloat(), p.y.toFloat(), half, paint)
        }
    }
}
