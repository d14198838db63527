/*
 * Reports whether an activity's current configuration is landscape or portrait.
 */
package com.brivatix.commen.util

import android.app.Activity
import android.content.res.Configuration

object ScreenUtils {

    enum class ScreenRotation { PORTRAIT, LANDSCAPE }

    /**
     * Only ORIENTATION_LANDSCAPE gives LANDSCAPE; portrait, undefined or any other value gives
     * PORTRAIT.
     */
    @JvmStatic
    fun getScreenRotation(activity: Activity): ScreenRotation =
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenRotation.LANDSCAPE
        } else {
            ScreenRotation.PORTRAIT
        }
}
