/*
 * Declares for Retrofit one form POST that fetches the live rank list as an Observable of
 * RankLiveArrayWrapperEntity.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RankService {
    @FormUrlEncoded
    @POST("rank/rankLiveList")
    fun rankLiveList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<RankLiveArrayWrapperEntity>
}
