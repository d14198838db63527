package com.talteren.network.bean

/**
 * The capture account bound to the user, if any.
 */
data class CaptureAccountInfoEntity(val captureUserInfo: CaptureUserInfo? = null) {
    data class CaptureUserInfo(
        val name: String? = null,
        val nickname: String? = null,
        val logoUrl: String? = null
    )
}
