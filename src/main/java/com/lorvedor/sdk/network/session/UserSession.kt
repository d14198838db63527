/*
 * Stores the session fields as strings in the private user_session preferences file and reads them
 * back on demand. Each read or write looks the preferences up again through
 * EVBaseNetworkClient.getContext, so that context must be available before any call.
 */
package com.lorvedor.sdk.network.session

import android.content.Context
import android.content.SharedPreferences
import com.lorvedor.sdk.network.EVBaseNetworkClient

/**
 * The signed-in user's session, kept across launches.
 */
object UserSession {
    private const val KEY_SESSION_ID = "sessionid"
    private const val KEY_USER_NAME = "name"
    private const val KEY_ACCOUNT = "account"
    private const val KEY_SESSION_KEY = "session_key"
    private const val KEY_AVATAR = "avatar"

    private val prefs: SharedPreferences
        get() = EVBaseNetworkClient.getContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    fun getSessionId(): String? = prefs.getString(KEY_SESSION_ID, null)

    fun getUserName(): String? = prefs.getString(KEY_USER_NAME, null)

    /** The account the session key signs in again without a password. */
    fun getAccount(): String? = prefs.getString(KEY_ACCOUNT, null)

    fun getSessionKey(): String? = prefs.getString(KEY_SESSION_KEY, null)

    fun setAvatar(avatar: String?) {
        prefs.edit().putString(KEY_AVATAR, avatar).apply()
    }

    /** Keeps a session the server issued. */
    fun setSession(sessionId: String?, userName: String?, account: String? = null, sessionKey: String? = null) {
        // Writes all four keys in one edit, and a null value removes its key. Calling this with
        // only the id and name therefore drops any stored account and session key.
        prefs.edit().putString(KEY_SESSION_ID, sessionId).putString(KEY_USER_NAME, userName)
            .putString(KEY_ACCOUNT, account).putString(KEY_SESSION_KEY, sessionKey).apply()
    }

    fun clear() {
        // Removes every key in the file, the avatar included.
        prefs.edit().clear().apply()
    }
}
