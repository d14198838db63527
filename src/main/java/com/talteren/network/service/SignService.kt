/*
 * Declares two form-encoded POST calls under the sign path. signIn returns an untyped result and
 * signInfo returns a parsed SignEntity.
 */
package com.talteren.network.service

import com.talteren.network.bean.SignEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SignService {
    @FormUrlEncoded
    @POST("sign/signIn")
    fun signIn(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("sign/signInfo")
    fun signInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SignEntity>
}
