package com.obtavo.lib_base.account

import com.lorvedor.sdk.network.session.UserSession

/**
 * The signed-in account (its session and name), kept on the device.
 */
object AccountStore {
    @JvmStatic
    fun saveAccount(sessionId: String, name: String) {
        UserSession.setSession(sessionId, name)
    }

    @JvmStatic
    fun clearAccount() {
        UserSession.clear()
    }
}
