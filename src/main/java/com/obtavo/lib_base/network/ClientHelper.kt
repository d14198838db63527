package com.obtavo.lib_base.network

import android.util.Log
import com.lorvedor.sdk.network.EVBaseNetworkClient
import okhttp3.OkHttpClient

/**
 * Adds the app's headers (User-Agent) and, when the config asks, a request log to a client.
 */
object ClientHelper {
    @JvmStatic
    fun wrap(client: OkHttpClient): OkHttpClient {
        val config = EVBaseNetworkClient.getConfig()
        return client.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            val agent = config.userAgent
            val sent = if (agent.isNullOrEmpty()) request else request.newBuilder().header("User-Agent", agent).build()
            if (config.isLogEnabled) Log.d("Network", "${sent.method} ${sent.url}")
            chain.proceed(sent)
        }.build()
    }
}
