/*
 * Reads gift package records and package gifts, and requests a token for an amount, through
 * GiftService. The service comes from EVBaseNetworkClient with the original client passed through
 * ClientHelper.wrap, and it is built anew on every access. Responses stay wrapped in BaseResponse
 * for callers to unpack.
 */
package com.talteren.network.repository

import android.content.Context
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.PackageGift
import com.talteren.network.bean.PackageRecordEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.WxTokenResponse
import com.talteren.network.service.GiftService
import com.obtavo.lib_base.network.ClientHelper
import io.reactivex.Observable

object GiftPackageRepository : BaseRepository() {

    private val service: GiftService
        get() = EVBaseNetworkClient.getInstance()
            .getRetrofit(ClientHelper.wrap(EVBaseNetworkClient.getOriginalClient()))
            .create(GiftService::class.java)

    @JvmStatic
    fun getPackageRecords(offset: Int, type: String): Observable<BaseResponse<PageBean<PackageRecordEntity>>> {
        val params = HashMap<String, Any>()
        params["sessionid"] = UserSession.getSessionId() ?: ""
        params["start"] = offset
        // Page size is fixed at ten records. offset is the caller's start, so the page after
        // offset 0 would use offset 10.
        params["count"] = "10"
        params["type"] = type
        return service.packageRecords(params)
    }

    @JvmStatic
    fun getPackageGifts(context: Context, isAnchor: Boolean, fid: String?): Observable<BaseResponse<PageBean<PackageGift>>> {
        val params = HashMap<String, String>()
        params["sessionid"] = UserSession.getSessionId() ?: ""
        // A single request from position 0 with count 100. No offset parameter exists, so gifts
        // past the first hundred are not asked for here.
        params["start"] = "0"
        params["count"] = "100"
        // isAnchor true sends is_anchor "1", and false sends "0".
        params["is_anchor"] = if (isAnchor) "1" else "0"
        // fid is added only when it is non-null; an empty string is still sent.
        fid?.let { params["fid"] = it }
        return service.packageGifts(params)
    }

    fun getWxToken(amount: String): Observable<BaseResponse<WxTokenResponse>> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        params["amount"] = amount
        return service.wxToken(params)
    }
}
