/*
 * setLevel styles the view as centered white 9sp text and passes level to setLevelBackground, from
 * the display package, to set the background.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.lorvedor.module.livestudio.display.setLevelBackground

/**
 * 评论里的用户等级: 等级背景上的等级数字
 */
class CommentUserLevelView(context: Context) : AppCompatTextView(context) {
    fun setLevel(level: Int) {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        setLevelBackground(level)
    }
}
