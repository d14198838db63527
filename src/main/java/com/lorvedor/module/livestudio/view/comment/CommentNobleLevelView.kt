/*
 * Sets the noble icon by building a drawable name from the level. For example, level 3 looks up
 * ic_vip_comment3 through ResourceLookup.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.lorvedor.module.livestudio.display.ResourceLookup

/**
 * 评论里的贵族等级图标 (ic_vip_comment<等级>)
 */
class CommentNobleLevelView(context: Context) : AppCompatImageView(context) {
    fun setNobleLevel(level: Int) {
        setImageResource(ResourceLookup.getResourceId(resources, context, "ic_vip_comment$level"))
    }
}
