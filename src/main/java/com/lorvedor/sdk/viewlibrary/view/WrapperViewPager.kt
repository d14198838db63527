/*
 * A ViewPager that measures its children itself and, when a dimension is AT_MOST, sizes to the
 * largest child. After the normal layout it moves each child whose tag holds a page number to that
 * page's horizontal slot, aligned to the bottom.
 */
package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class WrapperViewPager : ViewPager {

    val viewCache = mutableMapOf<Int, View?>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

            val width = r - l // 计算宽度
            val chileCount = childCount // 子视图个数
            for (index in 0 until chileCount) {
                val child = getChildAt(index)
                if (child.tag != null) { // 只重新排版设置了Tag的子视图
                    // A tag that is not an Int makes this cast throw ClassCastException.
                    val position = child.tag as Int // 将Tag转换为页码
                    // 计算起始坐标，页码0起始坐标为0，页码1起始坐标为一个屏幕大小，依次类推
                    val left = position * width
                    //设置子视图排版位置，本例中为充满
                    child.layout(left, (b - t) - child.measuredHeight, left + width, b - t)
                }
            }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures first. The loop below then measures each child again with zero padding
        // from its own layout params, so the sizes read afterwards come from that second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        // 取得子视图个数
        val childCount = childCount
        // 遍历所有子视图
        for (index in 0 until childCount) {
            // 取得某一子视图
            val child = getChildAt(index)
            // 取得该视图的布局
            val lp = child.layoutParams
            // 计算该子视图的宽度
            val childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
            // 计算该子视图的高度
            val childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height)
            // 将计算后的参数传入，重设子视图界面
            child.measure(childWidthSpec, childHeightSpec)
        }

        // For AT_MOST the pager takes the tallest child, e.g. a limit of 2000 with children of 300
        // and 450 gives 450. EXACTLY keeps the given size, and UNSPECIFIED gives 0.
        when (heightMode) {
            MeasureSpec.AT_MOST ->{
                height = 0
                for (childIndex in 0 until childCount) { // 遍历子视图
                    height = Math.max(height, getChildAt(childIndex).measuredHeight) // 重新定义高度
                }
            }
            MeasureSpec.EXACTLY -> {} // 取实际高度
            else -> {
                height = 0
            }
        }

        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        // Width follows the same three cases, using each child's measured width.
        when (widthMode) {
            MeasureSpec.AT_MOST -> {
                width = 0
                for (childIndex in 0 until childCount) {
                    width = Math.max(width, getChildAt(childIndex).measuredWidth) // 重新定义宽度
                }
            }
            MeasureSpec.EXACTLY -> {}
            else -> {
                width = 0
            }
        }
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        setMeasuredDimension(childWidthMeasureSpec, childHeightMeasureSpec)
    }

}
