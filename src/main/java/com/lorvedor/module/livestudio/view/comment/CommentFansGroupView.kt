/*
 * Builds the comment's fans group tag as an icon followed by a white 9sp name in one horizontal
 * row. setFansGroup fills both and also sets the row's padding and background, so the tag has no
 * background before the first call.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lorvedor.module.livestudio.display.setFanLevelIcon

/**
 * 评论里的粉丝团牌子: 粉丝等级图标和团名
 */
class CommentFansGroupView(context: Context) : LinearLayout(context) {
    private val icon = AppCompatImageView(context)
    private val name = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon)
        addView(name)
        name.setTextColor(Color.WHITE)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
    }

    /** id 为粉丝团 id, 这里不显示 */
    fun setFansGroup(level: Int, groupName: String, id: Int) {
        icon.setFanLevelIcon(level)
        name.text = groupName
        val density = resources.displayMetrics.density
        // Only the right side gets 4dp padding, so the icon sits flush against the left edge.
        setPadding(0, 0, (4 * density).toInt(), 0)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#99FF6A00"))
            cornerRadius = 6 * density
        }
    }
}
