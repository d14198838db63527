package com.talteren.bridge.magicindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * A short rounded bar under the selected tab that slides with the pager.
 */
class QzIndigator(context: Context) : View(context), IPagerIndicator {
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#A554F4") }
    private val rect = RectF()
    private var positions: List<PositionData> = emptyList()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (positions.isEmpty()) return
        val current = positions[position.coerceIn(0, positions.size - 1)]
        val next = positions[(position + 1).coerceIn(0, positions.size - 1)]
        val center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset
        val half = 8 * density
        rect.set(center - half, height - 4 * density, center + half, height.toFloat())
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        positions = ArrayList(dataList)
        onPageScrolled(0, 0f, 0)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint)
    }
}
