/*
 * Reports whether the connectivity service's active network is currently connected.
 */
package com.brivatix.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives false.
        return cm.activeNetworkInfo?.isConnected == true
    }
}
