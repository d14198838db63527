package com.talteren.network.service

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TrendsService {
    @FormUrlEncoded
    @POST("trends/publishTrend")
    fun publishTrend(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
