package com.brivatix.commen.util

import android.content.Context
import android.content.res.Resources

object DensityUtil2 {

    /** dp to whole pixels, rounded; without a context the system density is used. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp.toFloat() * density + 0.5f).toInt()
    }
}
