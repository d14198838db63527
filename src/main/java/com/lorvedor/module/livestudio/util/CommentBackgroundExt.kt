package com.lorvedor.module.livestudio.util

import android.view.View
import com.lorvedor.module.livestudio.display.CommentBackgroundUtils

/** The comment background of a user's type (noble, guard, fan ...) at level, without its text. */
fun View.setCommentBackground(type: Int, level: Int) {
    CommentBackgroundUtils.applyBackground(this, type, level, false)
}
