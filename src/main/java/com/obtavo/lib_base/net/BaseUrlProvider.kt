package com.obtavo.lib_base.net

import com.lorvedor.sdk.network.EVBaseNetworkClient

object BaseUrlProvider {
    /** The gateway's base URL; every environment takes it from the app's one server setting. */
    @JvmStatic
    fun getBaseUrl(environment: String): String =
        EVBaseNetworkClient.getInstance().getRoute(EVBaseNetworkClient.ROUTE_GW)
}
