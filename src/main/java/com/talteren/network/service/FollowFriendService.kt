/*
 * Declares three form-encoded POST calls under the followFriend path. All three parse their answer
 * into the same FollowFriendEntity, so a search and a follow share one response shape.
 */
package com.talteren.network.service

import com.talteren.network.response.FollowFriendEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FollowFriendService {
    @FormUrlEncoded
    @POST("followFriend/search")
    fun search(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<FollowFriendEntity>

    @FormUrlEncoded
    @POST("followFriend/searchByVid")
    fun searchByVid(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<FollowFriendEntity>

    @FormUrlEncoded
    @POST("followFriend/follow")
    fun follow(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<FollowFriendEntity>
}
