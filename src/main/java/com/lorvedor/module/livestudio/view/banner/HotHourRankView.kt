/*
 * Shows one centered line with the hour rank's update time, formatted into the
 * live_hour_rank_update string. Both state switches are empty, so switching banner states leaves
 * this page as it is.
 */
package com.lorvedor.module.livestudio.view.banner

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvedor.module.livestudio.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 小时榜页; 不参与大小图切换, 榜单结束时通知移除。
 */
class HotHourRankView(context: Context) : FrameLayout(context), RankBannerItem {
    private var removeListener: HotHourRemoveListener? = null
    private val updateText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(updateText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows when the hour rank was last updated (ms), e.g. 小时榜 20:00 更新. */
    fun setUpdateTime(timeStamp: Long) {
        // Formats in the device's default time zone, and a new SimpleDateFormat is made on each
        // call. Example: a stamp at local 20:00 gives "20:00".
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timeStamp))
        updateText.text = context.getString(R.string.live_hour_rank_update, time)
    }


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
