/*
 * Declares two form-encoded POST calls under the manager path. sendNotice yields the BaseResponse
 * envelope while freeze yields an untyped result, so callers handle the two results differently.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ManagerService {
    @FormUrlEncoded
    @POST("manager/sendNotice")
    fun sendNotice(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("manager/freeze")
    fun freeze(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
