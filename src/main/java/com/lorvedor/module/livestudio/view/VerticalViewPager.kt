package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Pages up and down through full-screen pages; paging by swipe can be switched off.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val mViewPager2: ViewPager2 = ViewPager2(context).apply { orientation = ViewPager2.ORIENTATION_VERTICAL }

    init {
        addView(mViewPager2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mViewPager2.adapter = adapter
    }

    fun setScrollable(enabled: Boolean) {
        mViewPager2.isUserInputEnabled = enabled
    }
}
