package com.obtavo.lib_base.account

import com.lorvedor.sdk.network.EVBaseNetworkClient
import android.content.Context

/**
 * The account the user last signed in with (name and password), kept on the device.
 */
object AccountStore {
    private const val KEY_NAME = "account_name"
    private const val KEY_PASSWORD = "account_password"

    private fun prefs() = EVBaseNetworkClient.getContext().getSharedPreferences("account_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun saveAccount(name: String, password: String) {
        prefs().edit().putString(KEY_NAME, name).putString(KEY_PASSWORD, password).apply()
    }

    @JvmStatic
    fun clearAccount() {
        prefs().edit().clear().apply()
    }
}
