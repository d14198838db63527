package com.talteren.network.service

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IUserService {
    @FormUrlEncoded
    @POST("user/checkSession")
    fun checkSession(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
