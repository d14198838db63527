/*
 * Shows a badge bitmap that the caller already holds; the view does no loading of its own.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView

/**
 * 评论里的徽章, 按图片自身大小显示
 */
class CommentUserBadgeView(context: Context) : AppCompatImageView(context) {
    fun setBadge(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }
}
