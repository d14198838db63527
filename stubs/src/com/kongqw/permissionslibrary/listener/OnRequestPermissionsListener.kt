// Stand-in for kongqw PermissionsManager's result listener.
package com.kongqw.permissionslibrary.listener

interface OnRequestPermissionsListener {
    fun onPermissionsAuthorized(requestCode: Int, permissions: ArrayList<String>)

    fun onPermissionsNoAuthorization(requestCode: Int, lacksPermissions: ArrayList<String>)
}
