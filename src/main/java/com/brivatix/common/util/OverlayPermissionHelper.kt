package com.brivatix.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The "draw over other apps" permission the floating player needs. */
object OverlayPermissionHelper {

    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** The request code the answer comes back with, in the activity's onActivityResult. */
    const val REQUEST_CODE = 10066

    /** Opens the system page where the user grants it for this app. */
    @JvmStatic
    fun requestPermission(activity: Activity) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)), REQUEST_CODE
        )
    }
}
