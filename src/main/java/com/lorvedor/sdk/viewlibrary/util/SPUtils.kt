package com.lorvedor.sdk.viewlibrary.util

import lib.core.base.prefs.AppPreferences

/**
 * The names the user saved for other users (remarks), by user name.
 */
object SPUtils {

    /** The saved value of key, or empty. */
    fun getString(key: String?): String? {
        if (key.isNullOrEmpty()) return ""
        return AppPreferences.getInstance().getString(key)
    }

    /** The remark saved for the user name, or empty when there is none. */
    fun decodeName(name: String?): String? = getString(name)
}
