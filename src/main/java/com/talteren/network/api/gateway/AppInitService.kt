/*
 * Declares for Retrofit the start-up call, which posts its parameters as a form and emits one
 * parsed AppInitEntity.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.AppInitEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AppInitService {
    @FormUrlEncoded
    @POST("appInit/appInitStart")
    fun appInitStart(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AppInitEntity>
}
