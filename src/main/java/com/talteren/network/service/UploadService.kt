/*
 * Declares two form-encoded POST calls under the upload path with untyped results. Because they
 * are form-encoded, they send map values as text fields, not multipart parts.
 */
package com.talteren.network.service

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UploadService {
    @FormUrlEncoded
    @POST("upload/upLoad")
    fun upLoad(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("upload/upLoadVideoThumb")
    fun upLoadVideoThumb(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
