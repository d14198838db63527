package com.lorvedor.sdk.im.provider

import com.lorvedor.sdk.im.UserInfo

/** Looks up an IM user's profile; called off the main thread. */
abstract class IMUserInfoProvider {
    abstract fun getUserInfo(imId: String): UserInfo?
}
