package com.obtavo.lib_base.sdk

import android.content.Context
import com.talteren.network.AppConfig

/**
 * Addresses of the app's servers, all from the one base URL in AppConfig.
 */
object ServerConfig {
    /** The host the IM client asks for its session. */
    fun getImHost(context: Context): String = AppConfig.baseUrl

    /** The host the message socket asks for its token and socket address (msgservice/info). */
    fun getSocketUrl(context: Context): String = AppConfig.baseUrl
}
