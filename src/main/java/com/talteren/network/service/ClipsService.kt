/*
 * Declares the Retrofit calls under the clips path. Each method form-encodes its map into a POST
 * body and returns a cold Observable, which sends the request only when subscribed. The three
 * list-style calls share the ClipsPage wrapper. like and buy parse into their own result entities,
 * while share and comment return untyped results.
 */
package com.talteren.network.service

import com.talteren.network.bean.ClipsCommentEntity
import com.talteren.network.bean.ShortVideoDetails
import com.talteren.network.bean.ShortVideoListBean
import com.talteren.network.bean.ClipsLikeEntity
import com.talteren.network.bean.ClipsPage
import com.talteren.network.bean.MyAssetEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ClipsService {
    @FormUrlEncoded
    @POST("clips/fetchDetails")
    fun fetchDetails(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ShortVideoDetails>

    /**
     * userList and list take the same parameter type and give the same result type, so only the
     * path decides which one is hit.
     */
    @FormUrlEncoded
    @POST("clips/userList")
    fun userList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsPage<ShortVideoListBean>>

    @FormUrlEncoded
    @POST("clips/list")
    fun list(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsPage<ShortVideoListBean>>

    @FormUrlEncoded
    @POST("clips/like")
    fun like(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsLikeEntity>

    @FormUrlEncoded
    @POST("clips/share")
    fun share(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("clips/buy")
    fun buy(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MyAssetEntity>

    @FormUrlEncoded
    @POST("clips/commentList")
    fun commentList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsPage<ClipsCommentEntity>>

    @FormUrlEncoded
    @POST("clips/comment")
    fun comment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
