/*
 * Measures the status bar's height and paints its colour for an activity's window.
 */
package com.brivatix.common.util

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtil {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the
        // height is then 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Paints the status bar in [color]. */
    @JvmStatic
    fun setColor(activity: Activity, @ColorInt color: Int) {
        // The translucent flag is cleared and system bar drawing enabled, because the window
        // paints statusBarColor only under those flags.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }
}
