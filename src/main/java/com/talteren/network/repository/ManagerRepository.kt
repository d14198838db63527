/*
 * Sends an anchor notice about a user and freezes an account through ManagerService. It uses the
 * same wrapped EVBaseNetworkClient Retrofit as the gift package calls, and String-only maps that
 * include the session id.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.service.ManagerService
import com.obtavo.lib_base.network.ClientHelper
import io.reactivex.Observable

object ManagerRepository : BaseRepository() {

    private val service: ManagerService
        get() = EVBaseNetworkClient.getInstance()
            .getRetrofit(ClientHelper.wrap(EVBaseNetworkClient.getOriginalClient()))
            .create(ManagerService::class.java)

    @JvmStatic
    fun sendAnchorNotice(name: String, mTargetName: String, type: String, number: String): Observable<BaseResponse<Any>> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        params["anchor_name"] = name
        params["user_name"] = mTargetName
        params["type"] = type
        // The time value only applies to type "1"
        if (type == "1") {
            params["time"] = number
        }
        return service.sendNotice(params)
    }

    @JvmStatic
    fun freezeAccount(name: String): Observable<Any> {
        val params = HashMap<String, String>()
        params["name"] = name
        // The freeze flag is always "1"; this method never unfreezes.
        params["freeze"] = "1"
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        return service.freeze(params)
    }
}
