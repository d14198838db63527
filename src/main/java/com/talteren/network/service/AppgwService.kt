/*
 * Declares the appgw call that sets a password; AppgwRepository creates it from the appgw Retrofit
 * and fills the form with the hashed password.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.CheckPasswordEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppgwService {
    @FormUrlEncoded
    @POST("appgw/initPassword")
    fun initPassword(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<CheckPasswordEntity>>
}
