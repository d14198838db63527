/*
 * Two ImageViews stacked in one FrameLayout show the same picture: content fills the page and
 * smallImage wraps its own size. showWeekContent and showSmallImage switch which one is visible,
 * starting with content, and each image has its own click listener. The page does not remove
 * itself; remove only forwards to the ActivityRemoveListener set by the holder.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorvedor.sdk.viewlibrary.extension.loadImage

/**
 * 年度活动页: 大图内容与小图两种状态, 活动结束时通知移除。
 */
class AnnualActivityView(context: Context) : FrameLayout(context), RankBannerItem {
    private val content = ImageView(context)
    /**
     * Hidden at first, so a new page starts in the large state.
     */
    private val smallImage = ImageView(context).apply { visibility = View.GONE }
    private var removeListener: ActivityRemoveListener? = null

    init {
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(smallImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRemoveActivityListener(listener: ActivityRemoveListener) {
        removeListener = listener
    }

    /** Shows an activity: its picture in both states, its title as their description. */
    fun setActivity(thumb: String?, title: String?) {
        content.loadImage(thumb)
        smallImage.loadImage(thumb)
        content.contentDescription = title
        smallImage.contentDescription = title
    }

    /** The activity ended: the holder is told to remove this page. */
    fun remove() {
        // Does nothing while no listener is set.
        removeListener?.onRemove()
    }

    override val type: String
        get() = ""

    override fun showWeekContent() {
        // After either state call, exactly one of the two images is visible.
        content.visibility = View.VISIBLE
        smallImage.visibility = View.GONE
    }

    override fun showSmallImage() {
        content.visibility = View.GONE
        smallImage.visibility = View.VISIBLE
    }

    fun setBigImageClick(click: View.OnClickListener) {
        content.setOnClickListener(click)
    }

    fun setSmallImageClick(click: View.OnClickListener) {
        smallImage.setOnClickListener(click)
    }

    interface ActivityRemoveListener {
        fun onRemove()
    }
}
