/*
 * Declares the form-encoded call that fetches an IM token, answered inside a BaseResponse whose
 * ImTokenEntity body has no fields.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.response.ImTokenEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppgwImService {
    @FormUrlEncoded
    @POST("appgwIm/token")
    fun token(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<ImTokenEntity>>
}
