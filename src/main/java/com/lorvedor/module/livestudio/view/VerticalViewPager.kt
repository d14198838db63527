package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Pages up and down through full-screen pages; paging by swipe can be switched off. A page that takes the place of the
 * current one (the current page removed) is selected anew, as a page paged to is.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mViewPager2: ViewPager2 = ViewPager2(context).apply { orientation = ViewPager2.ORIENTATION_VERTICAL }

    init {
        addView(mViewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mViewPager2.adapter = adapter
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (mViewPager2.currentItem in positionStart until positionStart + itemCount) post { reselect() }
            }
        })
    }

    /** The pager reports a selection when its list moves at rest: the list is moved by a pixel and back. */
    private fun reselect() {
        val list = mViewPager2.getChildAt(0) as RecyclerView
        val direction = if (list.canScrollVertically(1)) 1 else -1
        list.scrollBy(0, direction)
        list.scrollBy(0, -direction)
    }

    fun setScrollable(enabled: Boolean) {
        mViewPager2.isUserInputEnabled = enabled
    }
}
