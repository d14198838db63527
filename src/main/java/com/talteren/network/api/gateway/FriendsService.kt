/*
 * Declares for Retrofit two suspending form calls under friends/: hot spots, as a list of
 * HotSpotEntity, and quick join. Each returns the parsed body directly, so a failed call throws.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.HotSpotEntity
import com.talteren.network.bean.QuickJoinEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FriendsService {
    @FormUrlEncoded
    @POST("friends/hotSpots")
    suspend fun hotSpots(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): List<HotSpotEntity>

    @FormUrlEncoded
    @POST("friends/quickJoin")
    suspend fun quickJoin(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): QuickJoinEntity
}
