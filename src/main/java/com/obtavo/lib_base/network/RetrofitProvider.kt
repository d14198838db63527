/*
 * Builds a Retrofit per base URL and caches it. Both getters resolve their route to a URL on every
 * call. If a route's URL changes, a new instance is built for it, and the old one stays cached
 * under the old URL.
 */
package com.obtavo.lib_base.network

import com.lorvedor.sdk.network.EVBaseNetworkClient
import retrofit2.Retrofit

/**
 * Retrofit for the server's routes, built once per base URL.
 */
object RetrofitProvider {
    private val retrofits = HashMap<String, Retrofit>()

    @JvmStatic
    fun getGwRetrofit(): Retrofit = retrofitFor(EVBaseNetworkClient.ROUTE_GW)

    @JvmStatic
    fun getAppgwRetrofit(): Retrofit = retrofitFor(EVBaseNetworkClient.ROUTE_APPGW)

    @Synchronized
    private fun retrofitFor(route: String): Retrofit {
        val url = EVBaseNetworkClient.getInstance().getRoute(route)
        return retrofits.getOrPut(url) { EVBaseNetworkClient.getServiceFactory().baseUrl(url).build() }
    }
}
