/*
 * Reuses banner TextViews. obtain hands out the most recently returned view or builds a new styled
 * one. recycle detaches and resets a view and keeps at most MAX of them.
 */
package com.qz.video.mvp.view.gift

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.well.model.R

/**
 * 礼物横幅视图复用池; 页面关闭时 clear, 不留住页面的 Context。
 */
object GiftViewCache {
    private const val MAX = 4
    private val pool = ArrayList<TextView>()

    fun obtain(context: Context): TextView {
        if (pool.isNotEmpty()) {
            return pool.removeAt(pool.size - 1)
        }
        return TextView(context).apply {
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.solo_notice_bg)
        }
    }

    fun recycle(view: TextView) {
        (view.parent as? ViewGroup)?.removeView(view)
        view.animate().cancel()
        // The exit animation sets a 2000 ms start delay that stays on the view's animator; without
        // this reset the next slide-in would wait too.
        view.animate().startDelay = 0
        view.alpha = 1f
        view.translationX = 0f
        if (pool.size < MAX) {
            pool.add(view)
        }
    }

    fun clear() {
        pool.clear()
    }
}
