/*
 * Shows a numeric level as a TextView's text, with a background drawable picked by level range.
 */
@file:JvmName("TextLevelBackgroundKt")

package com.lorvedor.module.livestudio.display

import android.widget.TextView
import com.lorvedor.module.livestudio.DrawableRes2

fun TextView.setLevelBackground(level: Int) {
    // Ranges are inclusive and checked in order; negative levels and levels above 200 fall to the
    // level_300 background, and for example 120 gets level_100.
    when (level) {
        in 0..50 -> setBackgroundResource(DrawableRes2.live_icon_level_0)
        in 51..100 -> setBackgroundResource(DrawableRes2.live_icon_level_50)
        in 101..130 -> setBackgroundResource(DrawableRes2.live_icon_level_100)
        in 131..150 -> setBackgroundResource(DrawableRes2.live_icon_level_150)
        in 151..200 -> setBackgroundResource(DrawableRes2.live_icon_level_200)
        else -> setBackgroundResource(DrawableRes2.live_icon_level_300)
    }
    text = level.toString()
}
