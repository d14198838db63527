package com.lorvedor.module.livestudio.util

import android.view.View
import android.widget.TextView

/**
 * 星座: from a birthday "yyyy-MM-dd"; the view is hidden when the birthday gives none.
 */
object ConstellationUtils {
    private val names = arrayOf(
        "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
        "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
    )
    // The first day of the next sign in each month.
    private val edges = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)

    @JvmStatic
    fun getConstellation(birthday: String?): String? {
        val parts = birthday?.trim()?.split("-") ?: return null
        if (parts.size < 3) return null
        val month = parts[1].toIntOrNull() ?: return null
        val day = parts[2].take(2).toIntOrNull() ?: return null
        if (month !in 1..12 || day !in 1..31) return null
        return if (day < edges[month - 1]) names[month - 1] else names[month]
    }

    @JvmStatic
    fun setConstellation(textView: TextView?, birthday: String?) {
        val name = getConstellation(birthday)
        if (name == null) {
            textView?.visibility = View.GONE
        } else {
            textView?.text = name
            textView?.visibility = View.VISIBLE
        }
    }
}
