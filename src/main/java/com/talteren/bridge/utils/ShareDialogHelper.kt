package com.talteren.bridge.utils

import android.os.Build
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.qz.video.dialog.ShareDialog

/** The share sheet that web pages ask for, and the device details they read. */
object ShareDialogHelper {

    /** Shares the user's page ([userId]) titled [title] with [content], over [fragmentManager]. */
    @JvmStatic
    fun showShareDialog(fragmentManager: FragmentManager, title: String, content: String, userId: String) {
        ShareDialog(null, userId, title, content).show(fragmentManager, "ShareDialog")
    }

    /** The device's brand, model and system version, as JSON. */
    @JvmStatic
    fun getDeviceInfo(): String = Gson().toJson(
        mapOf("brand" to Build.BRAND, "model" to Build.MODEL, "system" to Build.VERSION.RELEASE)
    )
}
