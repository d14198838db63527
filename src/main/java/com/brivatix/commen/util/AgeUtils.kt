/*
 * Turns a "yyyy-MM-dd" birthday into completed years of age as of today.
 */
package com.brivatix.commen.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object AgeUtils {

    /** Whole years from a "yyyy-MM-dd" birthday to today; 0 when it can't be read. */
    @JvmStatic
    fun calculateAge(birthday: String?): Int {
        // A null birthday becomes "", which fails to parse; a failed parse returns 0.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday ?: "") }.getOrNull() ?: return 0
        val birth = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        // One year comes off until this year's birthday has passed. With a year difference of 24,
        // a birthday on the 15th of this month and today the 10th, age is 23. A birthday in the
        // future is raised to 0.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) age--
        return age.coerceAtLeast(0)
    }
}
