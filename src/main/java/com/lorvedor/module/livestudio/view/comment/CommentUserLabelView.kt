/*
 * Finds the title with titleId in the AppResources title list, then waits on Glide's future for
 * its icon bitmap before showing it. get() blocks the calling thread until the load finishes.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.talteren.network.AppResources

/**
 * 评论里的称号图标; 在后台线程里同步取图, 没有该称号时抛出异常。
 */
class CommentUserLabelView(context: Context) : AppCompatImageView(context) {
    fun setLabel(titleId: Int) {
        val icon = AppResources.getUserTitles()?.firstOrNull { it.id == titleId }?.icon
            ?: throw IllegalArgumentException("no title $titleId")
        setImageBitmap(Glide.with(context).asBitmap().load(icon).submit().get())
    }
}
