/*
 * Declares three camera account calls as suspend functions, so they are called from coroutines and
 * return the body directly.
 */
package com.talteren.network.service

import com.talteren.network.bean.CaptureAccountInfoEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CameraService {
    @FormUrlEncoded
    @POST("camera/captureAccountInfo")
    suspend fun captureAccountInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CaptureAccountInfoEntity

    /**
     * Retrofit throws for a non-2xx answer from a suspend call; loginByToken's body is left as
     * Any.
     */
    @FormUrlEncoded
    @POST("camera/loginByToken")
    suspend fun loginByToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    @FormUrlEncoded
    @POST("camera/captureAccount")
    suspend fun captureAccount(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CaptureAccountInfoEntity
}
