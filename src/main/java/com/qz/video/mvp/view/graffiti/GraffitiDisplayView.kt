/*
 * Shows a received graffiti gift as a ring of its picture. setList names the room's graffiti
 * gifts, and refresh loads their pictures into a map through Glide. show picks a loaded picture
 * and a count, which onDraw lays out on a circle, and a posted runnable hides it again. release
 * drops the list, the pictures and any pending hide.
 */
package com.qz.video.mvp.view.graffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.brivatix.resources.bean.GiftsBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 收到的涂鸦礼物: 礼物图片按送出的个数在画面中央围成一圈, 显示 3 秒。
 */
class GraffitiDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var gifts: List<GiftsBean> = emptyList()
    private val pictures = HashMap<Int, Bitmap>()
    private var picture: Bitmap? = null
    private var count = 0
    private val cell = RectF()
    private val hide = Runnable {
        picture = null
        invalidate()
    }

    /** The graffiti gifts of the room. */
    fun setList(list: List<GiftsBean>?) {
        gifts = list ?: emptyList()
    }

    /** Loads the pictures of the graffiti gifts not loaded yet. */
    fun refresh() {
        for (gift in gifts) {
            if (pictures.containsKey(gift.id) || gift.pic.isNullOrEmpty()) continue
            Glide.with(context).asBitmap().load(gift.pic).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    pictures[gift.id] = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    pictures.remove(gift.id)
                }
            })
        }
    }

    fun isGraffiti(giftId: Int): Boolean = gifts.any { it.id == giftId }

    /** Nothing shows for a gift whose picture is not loaded. */
    fun show(giftId: Int, giftCount: Int) {
        picture = pictures[giftId] ?: return
        // Caps the ring at 60 pictures and shows at least one, even for a zero or negative count.
        count = giftCount.coerceIn(1, 60)
        // Restarting the timer lets a new gift within 3 seconds extend the display instead of
        // being cut short by the earlier hide.
        removeCallbacks(hide)
        postDelayed(hide, 3000)
        invalidate()
    }

    fun release() {
        removeCallbacks(hide)
        picture = null
        pictures.clear()
        gifts = emptyList()
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = picture ?: return
        val size = min(width, height) / 10f
        val radius = min(width, height) / 3f
        for (i in 0 until count) {
            // Pictures are spaced evenly from angle 0, right of centre, turning clockwise on
            // screen. In a 1080x1920 view (size 108, radius 360), four pictures sit at (900,960),
            // (540,1320), (180,960) and (540,600).
            val angle = 2 * Math.PI * i / count
            val x = width / 2f + (radius * cos(angle)).toFloat()
            val y = height / 2f + (radius * sin(angle)).toFloat()
            cell.set(x - size / 2, y - size / 2, x + size / 2, y + size / 2)
            canvas.drawBitmap(bitmap, null, cell, null)
        }
    }
}
