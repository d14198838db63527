package com.brivatix.common.util

import lib.core.base.prefs.AppPreferences

/** Remembers per list whether it shows as a grid, in the app preferences. */
object GridUtils {

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = AppPreferences.getInstance().getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        AppPreferences.getInstance().putBoolean(key, value)
    }
}
