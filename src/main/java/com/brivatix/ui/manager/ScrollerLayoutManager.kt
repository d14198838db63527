package com.brivatix.ui.manager

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** Staggered grid whose smooth scrolls run at a set, slow speed, for lists that drift on their own. */
class ScrollerLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {
    private var scrollSpeed = 25f

    /** Milliseconds a smooth scroll takes per inch. */
    fun setScrollSpeed(millisPerInch: Float) {
        scrollSpeed = millisPerInch
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                scrollSpeed / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
