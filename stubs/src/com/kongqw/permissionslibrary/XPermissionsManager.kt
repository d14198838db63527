// Stand-in for kongqw PermissionsManager: reports which of the asked permissions the app already holds;
// it shows no request screen of its own.
package com.kongqw.permissionslibrary

import android.app.Application
import android.content.pm.PackageManager
import com.kongqw.permissionslibrary.listener.OnRequestPermissionsListener

object XPermissionsManager {
    private var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

    fun checkPermissions(requestCode: Int, permissions: ArrayList<String>, listener: OnRequestPermissionsListener) {
        val app = application ?: return
        val lacks = ArrayList(permissions.filter { app.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED })
        if (lacks.isEmpty()) listener.onPermissionsAuthorized(requestCode, permissions)
        else listener.onPermissionsNoAuthorization(requestCode, lacks)
    }
}
