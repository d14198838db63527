/*
 * Declares two Retrofit POST endpoints under the cancelAccount path. Each one sends its map as
 * form fields and gives back an untyped Observable result.
 */
package com.talteren.network.service

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CancelAccountService {
    @FormUrlEncoded
    @POST("cancelAccount/confirmCancel")
    fun confirmCancel(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("cancelAccount/cancelAccount")
    fun cancelAccount(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
