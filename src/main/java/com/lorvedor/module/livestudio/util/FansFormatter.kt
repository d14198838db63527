package com.lorvedor.module.livestudio.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lorvedor.module.livestudio.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fans group figures for display.
 */
object FansFormatter {
    private val levelIcons = intArrayOf(
        R.drawable.icon_fan_level1, R.drawable.icon_fan_level2, R.drawable.icon_fan_level3,
        R.drawable.icon_fan_level4, R.drawable.icon_fan_level5, R.drawable.icon_fan_level6,
        R.drawable.icon_fan_level7, R.drawable.icon_fan_level8, R.drawable.icon_fan_level9
    )

    /** The badge of a fans group level; levels below 1 or above 9 show the nearest one. */
    fun levelIcon(level: Int): Int = levelIcons[level.coerceIn(1, levelIcons.size) - 1]

    /** A time in ms as 年-月-日. */
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

    /**
     * Shows first then second in the view, each in its own colour resource and type style.
     */
    fun setSpannableText(context: Context, view: TextView, first: String, second: String, @ColorRes firstColor: Int, @ColorRes secondColor: Int, firstStyle: Int, secondStyle: Int) {
        val text = SpannableString(first + second)
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, firstColor)), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(firstStyle), 0, first.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, secondColor)), first.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(secondStyle), first.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
    }
}
