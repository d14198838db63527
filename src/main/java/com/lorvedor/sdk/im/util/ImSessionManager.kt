/*
 * Holds the logged-in user's IM session id and own IM id in memory until clear. Only the owner id
 * can be read back.
 */
package com.lorvedor.sdk.im.util

/**
 * 当前登录用户的 IM 会话，ownerImId 是自己的 IM 账号
 */
object ImSessionManager {
    private var sessionId: String? = null
    private var ownerImId: String? = null

    fun getUserId(): String? = ownerImId

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setOwnerImId(ownerImId: String) {
        this.ownerImId = ownerImId
    }

    /**
     * Called on logout. getUserId returns null afterwards.
     */
    fun clear() {
        sessionId = null
        ownerImId = null
    }
}
