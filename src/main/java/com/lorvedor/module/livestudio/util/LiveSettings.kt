package com.lorvedor.module.livestudio.util

import lib.core.base.prefs.AppPreferences

/**
 * The anchor's live settings kept on the device: whether solo (one-to-one) mode is open, and its gone time.
 */
object LiveSettings {
    private const val KEY_SOLO_OPEN = "key_solo_open"
    private const val KEY_SOLO_GONE_TIME = "key_solo_gone_time"

    @JvmStatic
    fun setSoloOpen(open: Boolean) = AppPreferences.getInstance().putBoolean(KEY_SOLO_OPEN, open)

    @JvmStatic
    fun isSoloOpen(): Boolean = AppPreferences.getInstance().getBoolean(KEY_SOLO_OPEN, false)

    @JvmStatic
    fun setSoloGoneTime(goneTime: Int) = AppPreferences.getInstance().putInt(KEY_SOLO_GONE_TIME, goneTime)
}
