package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.lorvedor.module.livestudio.display.setVipIcon

/**
 * 评论里的 VIP 等级图标
 */
class CommentVipLevelView(context: Context) : AppCompatImageView(context) {
    /** 没有该等级的图标时返回 false */
    fun setVipLevel(level: Int): Boolean = setVipIcon(level)
}
