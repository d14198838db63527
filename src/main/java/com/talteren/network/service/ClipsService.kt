package com.talteren.network.service

import com.talteren.network.bean.ShortVideoDetails
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClipsService {
    @FormUrlEncoded
    @POST("clips/fetchDetails")
    fun fetchDetails(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ShortVideoDetails>
}
