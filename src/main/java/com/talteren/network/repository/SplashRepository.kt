/*
 * Fetches splash-screen data through a gateway Retrofit service, sending the current session id
 * twice, under both "sid" and "sessionid", each empty when there is no session.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.service.ISplashService
import com.obtavo.lib_base.net.RetrofitClient
import java.util.HashMap

/**
 * SplashRepository 开屏相关接口
 */
object SplashRepository:BaseRepository() {
    @JvmStatic
    fun fetchSplashAd(): io.reactivex.Observable<Any> {
        val params = HashMap<String, String>()
        params["sid"] = UserSession.getSessionId() ?: ""
        params["sessionid"] = UserSession.getSessionId() ?: ""
        return getSplashService().fetchSplashAd(params)
    }

    /**
     * Creates a new service proxy on every call rather than caching one.
     */
    private fun getSplashService(): ISplashService {
        return RetrofitClient.getGwRetrofit().create(ISplashService::class.java)
    }
}
