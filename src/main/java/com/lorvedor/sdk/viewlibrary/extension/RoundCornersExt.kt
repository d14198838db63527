package com.lorvedor.sdk.viewlibrary.extension

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the view to corners of [radius] pixels on the sides [orientation] names: all four, or the
 * top two only.
 */
fun View.roundCorners(radius: Number, orientation: Orientation) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            when (orientation) {
                Orientation.ALL ->
                    outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                Orientation.TOP_LEFT_RIGHT ->
                    outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius.toFloat())
            }
        }
    }
    clipToOutline = true
}
