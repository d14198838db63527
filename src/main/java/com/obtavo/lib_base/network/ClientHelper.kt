/*
 * Returns a copy of the given OkHttpClient with one added interceptor that rebuilds each request
 * before sending it on. The config object is fetched once, when wrap is called. The session id is
 * read again on every request, so a sign-in or sign-out takes effect without wrapping again.
 */
package com.obtavo.lib_base.network

import android.util.Log
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import okhttp3.OkHttpClient

/**
 * Adds the app's headers (User-Agent, the session) and, when the config asks, a request log to a client.
 */
object ClientHelper {
    @JvmStatic
    fun wrap(client: OkHttpClient): OkHttpClient {
        val config = EVBaseNetworkClient.getConfig()
        return client.newBuilder().addInterceptor { chain ->
            val request = chain.request()
            val agent = config.userAgent
            val builder = request.newBuilder()
            // header replaces any User-Agent the request already carried. A null or empty agent
            // leaves the request's own header as it was.
            if (!agent.isNullOrEmpty()) builder.header("User-Agent", agent)
            // The session is looked up only once the SDK has a context; until then no sessionid
            // header is sent.
            val session = EVBaseNetworkClient.getContext()?.let { UserSession.getSessionId() }
            if (!session.isNullOrEmpty()) builder.header("sessionid", session)
            val sent = builder.build()
            if (config.isLogEnabled) Log.d("Network", "${sent.method} ${sent.url}")
            chain.proceed(sent)
        }.build()
    }
}
