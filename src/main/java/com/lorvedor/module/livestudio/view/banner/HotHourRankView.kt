package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.widget.FrameLayout

/**
 * 小时榜页; 不参与大小图切换, 榜单结束时通知移除。
 */
class HotHourRankView(context: Context) : FrameLayout(context), RankBannerItem {
    private var removeListener: HotHourRemoveListener? = null


    fun setRemoveListener(listener: HotHourRemoveListener) {
        removeListener = listener
    }

    override val type: String
        get() = ""

    override fun showWeekContent() {
    }

    override fun showSmallImage() {
    }

    interface HotHourRemoveListener {
        fun onRemove()
    }
}
