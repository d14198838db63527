package com.lorvedor.module.livestudio.util

import android.content.Context
import android.os.SystemClock

/**
 * Drops a tap that follows the previous one too closely.
 */
object FastClickUtil {
    private const val MIN_INTERVAL = 500L
    private var lastClickTime = -MIN_INTERVAL

    /** True when this tap comes within 500 ms of the last one that went through. */
    @JvmStatic
    fun isFastClick(context: Context?): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL) return true
        lastClickTime = now
        return false
    }
}
