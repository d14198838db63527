package com.lorvedor.sdk.viewlibrary.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds space (px) around each item, on the sides the orientation names.
 */
fun RecyclerView.addItemSpacing(space: Int, orientation: Orientation) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when (orientation) {
                Orientation.ALL -> outRect.set(space, space, space, space)
                Orientation.TOP_LEFT_RIGHT -> outRect.set(space, space, space, 0)
            }
        }
    })
}
