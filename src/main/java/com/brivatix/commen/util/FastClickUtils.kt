package com.brivatix.commen.util

import android.os.SystemClock

object FastClickUtils {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    /** True for a click within 500 ms of the last one that was let through. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
