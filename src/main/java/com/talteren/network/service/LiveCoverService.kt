/*
 * Declares one form-encoded POST to the liveCover path; its result is left untyped as Any.
 */
package com.talteren.network.service

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveCoverService {
    @FormUrlEncoded
    @POST("liveCover/setCover")
    fun setCover(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
