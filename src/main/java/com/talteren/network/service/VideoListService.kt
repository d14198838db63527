/*
 * Declares fourteen calls under the videoList path, using two Retrofit styles. Nine return a cold
 * RxJava Observable that sends when subscribed. The other five are suspend functions that return
 * the parsed body directly and throw on failure instead of signalling onError, so they must be
 * called from a coroutine. Most list calls share PageBean of VideoInfo, while topics and topicList
 * both yield a TopicEntity list, one in each style.
 */
package com.talteren.network.service

import com.talteren.network.bean.PageBean
import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoListService {
    @FormUrlEncoded
    @POST("videoList/banners")
    fun banners(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<List<BannerInfoEntity>>

    @FormUrlEncoded
    @POST("videoList/hotVideos")
    fun hotVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<VideoInfo>>

    /**
     * As a suspend function, a non-2xx answer reaches the calling coroutine as a thrown
     * HttpException rather than as a returned result.
     */
    @FormUrlEncoded
    @POST("videoList/videoPage")
    suspend fun videoPage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): PageBean<VideoInfo>

    @FormUrlEncoded
    @POST("videoList/newVideos")
    fun newVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<VideoInfo>>

    @FormUrlEncoded
    @POST("videoList/pagedVideos")
    suspend fun pagedVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): PageBean<VideoInfo>

    @FormUrlEncoded
    @POST("videoList/followingVideos")
    fun followingVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<VideoInfo>>

    @FormUrlEncoded
    @POST("videoList/topicVideos")
    suspend fun topicVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): PageBean<VideoInfo>

    @FormUrlEncoded
    @POST("videoList/topics")
    fun topics(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<List<TopicEntity>>

    @FormUrlEncoded
    @POST("videoList/recommendVideos")
    fun recommendVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<VideoInfo>>

    @FormUrlEncoded
    @POST("videoList/topicList")
    suspend fun topicList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): List<TopicEntity>

    @FormUrlEncoded
    @POST("videoList/videoPageByRange")
    suspend fun videoPageByRange(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): PageBean<VideoInfo>

    @FormUrlEncoded
    @POST("videoList/userVideos")
    fun userVideos(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<VideoInfo>>

    /**
     * Its bean is a wrapper entity rather than a PageBean, so the ranking is not paged like the
     * video lists.
     */
    @FormUrlEncoded
    @POST("videoList/rankLive")
    fun rankLive(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<RankLiveArrayWrapperEntity>

    /**
     * The answer is read as a plain list of strings rather than a bean.
     */
    @FormUrlEncoded
    @POST("videoList/endedVids")
    fun endedVids(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<List<String>>
}
