package com.talteren.bridge.utils

import android.content.Context
import android.content.SharedPreferences
import com.lorvedor.sdk.network.EVBaseNetworkClient

/**
 * Opens the preferences file of AppLocalConfig with the application context.
 */
object SharedPreferencesInitializer : () -> SharedPreferences {
    override fun invoke(): SharedPreferences =
        EVBaseNetworkClient.getContext().getSharedPreferences("app_local_config", Context.MODE_PRIVATE)
}
