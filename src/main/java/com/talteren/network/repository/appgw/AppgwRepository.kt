/*
 * Sets the signed-in user's password through the appgw Retrofit rather than the gateway one used
 * by most repositories here.
 */
package com.talteren.network.repository.appgw

import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.net.RetrofitClient
import com.talteren.network.Md5Utils
import com.talteren.network.bean.CheckPasswordEntity
import com.talteren.network.repository.BaseRepository
import com.talteren.network.service.AppgwService
import io.reactivex.Observable

object AppgwRepository : BaseRepository() {

    /** Sets the signed-in user's password; only its MD5 is sent. */
    fun initPassword(password: String): Observable<BaseResponse<CheckPasswordEntity>> {
        val params = makeBasicParams()
        // Only Md5Utils.getMD5's output enters the form, so the plain password never leaves this
        // method.
        params["password"] = Md5Utils.getMD5(password)
        return RetrofitClient.getAppgwRetrofit().create(AppgwService::class.java).initPassword(params)
    }
}
