package com.talteren.bridge.utils.permission

/** The answer for one permission. */
data class PermissionResult(val name: String, val granted: Boolean)
