package com.lorvedor.module.livestudio.display

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * 评论、进场消息里的等级背景与图标
 */
object CommentBackgroundUtils {

    /**
     * 按类型给控件设置等级背景: 1 用户等级(文字控件), 0 主播等级, 其他为粉丝团等级(图片控件)。
     * showText 为 false 时用户等级只留背景。
     */
    fun applyBackground(view: View, type: Int, level: Int, showText: Boolean) {
        when (type) {
            1 -> (view as? TextView)?.let {
                it.setLevelBackground(level)
                if (!showText) it.text = null
            }
            0 -> (view as? ImageView)?.setAnchorLevelIcon(level)
            else -> (view as? ImageView)?.setFanLevelIcon(level)
        }
    }
}
