/*
 * Reads the screen size in pixels and the current orientation from resources.
 */
package com.brivatix.common.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object ScreenUtil {

    /**
     * Without a context, the system resources' display metrics are used, so a null context still
     * gives a size.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    @JvmStatic
    fun isLandscape(activity: Activity): Boolean =
        activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
