package com.talteren.bridge.utils

import android.content.Context
import com.well.model.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates and times as the screens show them: ages from a birthday, star signs, periods and durations.
 */
object AgeCalculator {
    private val constellationStart = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)
    private val constellationNames = intArrayOf(
        R.string.constellation_capricorn, R.string.constellation_aquarius, R.string.constellation_pisces,
        R.string.constellation_aries, R.string.constellation_taurus, R.string.constellation_gemini,
        R.string.constellation_cancer, R.string.constellation_leo, R.string.constellation_virgo,
        R.string.constellation_libra, R.string.constellation_scorpio, R.string.constellation_sagittarius
    )

    /** Whole days from now until time (milliseconds), rounded up; 0 once it has passed. */
    @JvmStatic
    fun daysUntil(time: Long): Long {
        val left = time - System.currentTimeMillis()
        return if (left <= 0) 0 else (left + 86_399_999L) / 86_400_000L
    }

    /** Whether now lies within [start, end] (milliseconds). */
    @JvmStatic
    fun isInPeriod(start: Long, end: Long): Boolean {
        val now = System.currentTimeMillis()
        return now in start..end
    }

    /** Full years since a yyyy-MM-dd birthday; 0 when it does not parse. */
    @JvmStatic
    fun getAge(birthday: String): Int {
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday)
        } catch (e: Exception) {
            null
        } ?: return 0
        val birth = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--
        return maxOf(age, 0)
    }

    /** The star sign of a month (1-12) and day. */
    @JvmStatic
    fun getConstellation(context: Context, month: Int, day: Int): String {
        val index = (if (day < constellationStart[month - 1]) month - 1 else month) % 12
        return context.getString(constellationNames[index])
    }

    /** The star sign of a yyyy-MM-dd birthday. */
    @JvmStatic
    fun getConstellationByDate(context: Context, birthday: String): String {
        val parts = birthday.split("-")
        return getConstellation(context, parts[1].toInt(), parts[2].toInt())
    }

    /** A date (milliseconds) as yyyy-MM-dd. */
    @JvmStatic
    fun formatDate(context: Context, time: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

    /** A time (milliseconds) in the given date pattern. */
    @JvmStatic
    fun formatTime(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Milliseconds as HH:mm:ss. */
    @JvmStatic
    fun formatDuration(context: Context, millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** The remark the user gave to another user, "" when none (UserViewUtils keeps them). */
    @JvmStatic
    fun getRemarkName(context: Context, name: String): String =
        context.applicationContext.getSharedPreferences("user_remarks.dbfile", Context.MODE_PRIVATE)
            .getString(name, "") ?: ""
}
