package com.lorvedor.sdk.im.provider

/** Holds the providers the IM views ask for user profiles. */
object IMProviderManager {
    var userInfoProvider: IMUserInfoProvider? = null
        private set

    @JvmStatic
    fun setUserInfoProvider(provider: IMUserInfoProvider) {
        userInfoProvider = provider
    }
}
