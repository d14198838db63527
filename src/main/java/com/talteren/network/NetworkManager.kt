package com.talteren.network

import android.content.Context
import com.lorvedor.sdk.network.EVBaseNetworkClient

object NetworkManager {
    /** The User-Agent every request of the app carries. */
    @JvmStatic
    fun setUserAgent(context: Context, userAgent: String) {
        EVBaseNetworkClient.getConfig().userAgent = userAgent
    }
}
