/*
 * Reserves height pixels under each item through getItemOffsets. onDraw then paints a filled
 * rectangle in that gap, from the child's left edge to its right edge. onDraw runs before the
 * items themselves are drawn.
 */
package com.brivatix.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A divider [heightDp] dp high in [colorRes] below every item. */
class SimpleDividerDecoration(context: Context, heightDp: Int, @ColorRes colorRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, so 3 px.
     */
    private val height = (heightDp * context.resources.displayMetrics.density + 0.5f).toInt()
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Starts at the child's bottom, which is the top of the gap getItemOffsets left under
            // it.
            val top = child.bottom.toFloat()
            c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + height, paint)
        }
    }
}
