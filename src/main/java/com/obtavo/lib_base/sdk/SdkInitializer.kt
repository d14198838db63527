package com.obtavo.lib_base.sdk

import android.content.Context
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig

/**
 * Sets up the SDK's network client: its settings, the app id the server knows the app by, and the
 * channel id (-1 for none).
 */
object SdkInitializer {
    var appId: Int = 0
        private set
    var channelId: Long = -1L
        private set
    var isDebug: Boolean = false
        private set

    @JvmStatic
    fun init(context: Context, debug: Boolean, appId: Int, config: NetworkConfig, channelId: Long) {
        this.isDebug = debug
        this.appId = appId
        this.channelId = channelId
        EVBaseNetworkClient.init(context, config)
    }
}
