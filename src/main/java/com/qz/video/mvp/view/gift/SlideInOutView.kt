/*
 * Queues banner texts and shows one at a time. show enqueues and starts next only when nothing is
 * playing. Each banner's slide-out end action recycles it into GiftViewCache and calls next, which
 * clears playing once the queue is empty.
 */
package com.qz.video.mvp.view.gift

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.ArrayDeque

/**
 * 礼物横幅: 从左侧滑入, 停留 2 秒后滑出, 依次播放。
 */
class SlideInOutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val texts = ArrayDeque<CharSequence>()
    private var playing = false

    fun show(text: CharSequence) {
        texts.add(text)
        if (!playing) {
            next()
        }
    }

    private fun next() {
        val text = texts.poll()
        playing = text != null
        if (text == null) return
        val banner = GiftViewCache.obtain(context)
        banner.text = text
        addView(banner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The banner starts one container width to the left, fully off-screen, and the exit
        // animation returns it there.
        banner.translationX = -width.toFloat()
        banner.animate().translationX(0f).setDuration(300).withEndAction {
            banner.animate().translationX(-width.toFloat()).setStartDelay(2000).setDuration(300).withEndAction {
                GiftViewCache.recycle(banner)
                next()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        texts.clear()
        playing = false
    }
}
