/*
 * Declares five form-encoded POST calls under the trends path. videoList and commentList reuse the
 * ClipsPage wrapper from ClipsService, and commentList also shares ClipsCommentEntity with it, so
 * changes to those beans affect both services. like parses into LikeEntity, while publishTrend and
 * comment return untyped results.
 */
package com.talteren.network.service

import com.qz.video.bean.FindEntity
import com.qz.video.bean.LikeEntity
import com.talteren.network.bean.ClipsCommentEntity
import com.talteren.network.bean.ClipsPage
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TrendsService {
    @FormUrlEncoded
    @POST("trends/publishTrend")
    fun publishTrend(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("trends/videoList")
    fun videoList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsPage<FindEntity>>

    @FormUrlEncoded
    @POST("trends/like")
    fun like(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LikeEntity>

    @FormUrlEncoded
    @POST("trends/commentList")
    fun commentList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ClipsPage<ClipsCommentEntity>>

    @FormUrlEncoded
    @POST("trends/comment")
    fun comment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
