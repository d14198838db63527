/*
 * Anchored popup menu with two entries whose clicks report 0 or 1 to actionCallback and then
 * dismiss the popup. The layout is set in init, so the lazy views resolve to it on first use in
 * onShowing.
 */
package com.qz.video.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.well.model.R
import razerdp.basepopup.BasePopupWindow

/** @Despciption 首页发布MENU弹窗 */
class HomePublishPopup(
    ctx: Context,
    // 动作回调 0动态 1周期
    private val actionCallback: (action: Int) -> Unit
) : BasePopupWindow(ctx) {

    // 发布动态
    private val llTrend by lazy { findViewById<LinearLayout>(R.id.ll_trend) }

    // 发布周期
    private val llCycle by lazy { findViewById<LinearLayout>(R.id.ll_cycle) }

    init {
        // 设置布局
        setContentView(R.layout.popup_home_publish)
        // 横向对齐Anchor边缘，纵向相对于Anchor定位
        setPopupGravityMode(
            GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR
        )
        // Works together with the vertical RELATIVE_TO_ANCHOR mode set above.
        setPopupGravity(Gravity.BOTTOM)
        // 允许触摸弹窗
        setTouchable(true)
        setBackgroundColor(Color.parseColor("#33000000"))
        // 设置淡入淡出动画
        setPopupFadeEnable(true)
    }

    /** 发布动态 */
    private fun onTrendClick(v: View) {
        // 0 means the trend entry; onCycleClick sends 1 instead.
        actionCallback.invoke(0)
        dismiss()
    }

    /** 发表周期 */
    private fun onCycleClick(v: View) {
        actionCallback.invoke(1)
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onShowing() {
        super.onShowing()
        // Listeners are set again on every showing, and each call replaces the previous one, so
        // repeated shows do not stack handlers.
        llTrend.setOnClickListener { v ->
            onTrendClick(v)
        }
        llCycle.setOnClickListener { v ->
            onCycleClick(v)
        }
    }
}
