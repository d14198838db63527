package com.brivatix.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date patterns used with [TimeUtils]. */
object TimeFormat {
    const val YYYY_MM_DD = "yyyy-MM-dd"
}

object TimeUtils {

    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    @JvmStatic
    fun formatTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Milliseconds of [text] read with [pattern]; the current time when it can't be read. */
    @JvmStatic
    fun parseTime(text: String?, pattern: String): Long =
        runCatching { SimpleDateFormat(pattern, Locale.getDefault()).parse(text ?: "")?.time }.getOrNull()
            ?: getCurrentTime()
}
