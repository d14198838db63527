package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** RecyclerView that holds back image loads during a fling and resumes them once it settles. */
class GlideRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_SETTLING) {
            Glide.with(context).pauseRequests()
        } else if (state == SCROLL_STATE_IDLE) {
            Glide.with(context).resumeRequests()
        }
    }
}
