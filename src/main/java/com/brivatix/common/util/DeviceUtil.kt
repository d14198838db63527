/*
 * Reads the device's Settings.Secure ANDROID_ID, giving "" when the system returns null.
 */
package com.brivatix.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtil {

    /**
     * Suppresses lint's HardwareIds warning about reading a device identifier.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
