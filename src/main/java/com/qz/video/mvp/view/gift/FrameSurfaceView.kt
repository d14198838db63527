/*
 * Plays queued frame animations on a transparent surface. play only enqueues. A worker thread
 * started in surfaceCreated takes one animation at a time, draws its frames scaled to the view,
 * then clears the surface. surfaceDestroyed interrupts that thread and drops whatever is still
 * queued, so animations queued while no surface exists wait for the next surfaceCreated.
 */
package com.qz.video.mvp.view.gift

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.util.concurrent.LinkedBlockingQueue

/**
 * 全屏礼物帧动画, 在自己的线程上逐帧画 (每帧 80 毫秒), 多个动画依次播放。
 */
class FrameSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    private val animations = LinkedBlockingQueue<List<Bitmap>>()
    private var player: Thread? = null

    init {
        // Places the surface above its window so the animation covers the content below; the
        // translucent format and the CLEAR fills let that content show through.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    fun play(frames: List<Bitmap>) {
        // Empty lists are dropped, so the worker never takes an animation that would only clear
        // the surface.
        if (frames.isNotEmpty()) {
            animations.add(frames)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player = Thread({
            try {
                while (!Thread.currentThread().isInterrupted) {
                    draw(animations.take())
                }
            } catch (e: InterruptedException) {
                // surface gone
            }
        }, "gift-frames").apply { start() }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.interrupt()
        player = null
        animations.clear()
    }

    private fun draw(frames: List<Bitmap>) {
        val target = Rect()
        for (frame in frames) {
            // A frame recycled elsewhere cannot be drawn, so the rest of this animation is
            // abandoned.
            if (frame.isRecycled) return
            val canvas = holder.lockCanvas() ?: return
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // Fit the frame's width, centred vertically.
            val height = width * frame.height / frame.width.coerceAtLeast(1)
            target.set(0, (this.height - height) / 2, width, (this.height + height) / 2)
            canvas.drawBitmap(frame, null, target, null)
            holder.unlockCanvasAndPost(canvas)
            Thread.sleep(80)
        }
        holder.lockCanvas()?.let {
            it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            holder.unlockCanvasAndPost(it)
        }
    }
}
