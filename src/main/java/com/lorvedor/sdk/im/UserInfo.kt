/*
 * Holds a user's IM id, avatar, nickname and name; only avatar and nickname are readable outside.
 */
package com.lorvedor.sdk.im

class UserInfo(
    private val imId: String?,
    val avatar: String?,
    val nickname: String?,
    private val name: String?
)
