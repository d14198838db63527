package com.qz.video.mvp.view.live_pager

import android.view.View.OnClickListener

/**
 * 直播间轮播页面
 */
interface BasePageView {
    /** What the page shows, for the pager to tell pages apart. */
    val type: String

    fun setBigImageClick(onClick: OnClickListener)

    fun setSmallImageClick(onClick: OnClickListener)
}
