/*
 * Calls two IM services built on different Retrofit instances. The token request goes through the
 * appgw Retrofit, while transfers, chat info and permission go through the gw one. Both services
 * are getters, so each call creates its service again.
 */
package com.talteren.network.repository

import android.content.Context
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.AccountTransferEntity
import com.talteren.network.bean.ImChatInfoEntity
import com.talteren.network.bean.ImPermissionResponse
import com.talteren.network.service.AppgwImService
import com.talteren.network.service.ImService
import com.talteren.network.response.ImTokenEntity
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object ImRepository : BaseRepository() {

    private val appgwService: AppgwImService
        get() = RetrofitProvider.getAppgwRetrofit().create(AppgwImService::class.java)

    private val imService: ImService
        get() = RetrofitProvider.getGwRetrofit().create(ImService::class.java)

    @JvmStatic
    fun transferAccount(targetName: String?, amount: Int): Observable<AccountTransferEntity> {
        val params = makeBasicParams()
        // amount stays an Int under ecoin, and a null target name is sent as an empty toName.
        params["ecoin"] = amount
        params["toName"] = targetName ?: ""
        return imService.transfer(params)
    }

    @JvmStatic
    fun getImToken(context: Context): Observable<BaseResponse<ImTokenEntity>> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        return appgwService.token(params)
    }

    fun getChatInfo(username: String?): Observable<ImChatInfoEntity> {
        val params = makeBasicParams()
        params["to"] = username ?: ""
        return imService.chatInfo(params)
    }

    fun getImPermission(username: String?, type: Int): Observable<ImPermissionResponse> {
        // This is a plain map without makeBasicParams, so only to and type are sent, with no
        // sessionid key.
        val params = HashMap<String, Any>()
        params["to"] = username ?: ""
        params["type"] = type
        return imService.permission(params)
    }
}
