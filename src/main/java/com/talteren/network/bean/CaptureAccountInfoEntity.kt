package com.talteren.network.bean

/**
 * The capture account bound to the user, if any.
 */
data class CaptureAccountInfoEntity(
    val captureUserInfo: CaptureUserInfo? = null,
    // the anchor's own account, as the capture side sees it
    val userInfo: CaptureUserInfo? = null,
    // the IM channel the anchor and the capture account message each other on
    val captureChannel: String? = null
) {
    data class CaptureUserInfo(
        val name: String? = null,
        val nickname: String? = null,
        val logoUrl: String? = null
    )
}
