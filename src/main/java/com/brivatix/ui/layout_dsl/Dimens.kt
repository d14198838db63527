package com.brivatix.ui.layout_dsl

import android.content.res.Resources

/** dp to whole pixels with the screen's density. */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int get() = dp2px(this)

val Int.dpf: Float get() = this * Resources.getSystem().displayMetrics.density
