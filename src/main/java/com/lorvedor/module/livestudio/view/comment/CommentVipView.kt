/*
 * showVipLogo turns the text view into a VIP tag: white 9sp text, 4dp padding on each side and a
 * rounded 6dp background. Everything is rebuilt on each call, so repeated calls give the same
 * look.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * 评论里的 VIP 角标
 */
class CommentVipView(context: Context) : AppCompatTextView(context) {
    fun showVipLogo() {
        text = "VIP"
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        val density = resources.displayMetrics.density
        setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FFFFA000"))
            cornerRadius = 6 * density
        }
    }
}
