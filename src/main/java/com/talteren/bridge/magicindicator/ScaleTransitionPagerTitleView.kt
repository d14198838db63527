/*
 * Scales a tab title between 0.75 and 1 as the indicator reports selection and scroll progress.
 * onSelected and onDeselected jump straight to either end, while onEnter and onLeave interpolate
 * linearly in between.
 */
package com.talteren.bridge.magicindicator

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/** A tab title at full size when selected, shrinking as the pager leaves it and growing as it enters. */
class ScaleTransitionPagerTitleView(context: Context) : SimplePagerTitleView(context) {
    private val minScale = 0.75f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        setScale(1f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        setScale(minScale)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // For example, enterPercent 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        setScale(minScale + (1f - minScale) * enterPercent)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // For example, leavePercent 0.5 gives 1 − 0.25 × 0.5 = 0.875.
        setScale(1f + (minScale - 1f) * leavePercent)
    }

    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}
