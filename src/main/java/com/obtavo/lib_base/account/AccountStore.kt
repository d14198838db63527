package com.obtavo.lib_base.account

import com.lorvedor.sdk.network.session.UserSession

/**
 * The signed-in account (its session and name), kept on the device. The name and the session signed in
 * with are also the account and key that sign in again on a later launch.
 */
object AccountStore {
    @JvmStatic
    fun saveAccount(sessionId: String, name: String) {
        UserSession.setSession(sessionId, name, name, sessionId)
    }

    @JvmStatic
    fun clearAccount() {
        UserSession.clear()
    }
}
