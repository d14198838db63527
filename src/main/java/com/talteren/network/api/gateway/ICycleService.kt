/*
 * Declares for Retrofit the cycle calls: posts and their details, praise, favourite, rating and
 * deletion; recommended, cycle and topic pages; comments, gifts, banners and categories; topic
 * creation and applying; signed forms, publish permission and play reports. Every method suspends
 * and returns the parsed body itself, so callers run them in a coroutine and a failed call throws
 * instead of returning. Most send a form built from a map, three send nothing, and two send a body
 * the caller builds.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleCommentEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.bean.cycle.CycleGiftBean
import com.talteren.network.response.BannerInfoEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 圈子接口 */
interface ICycleService {
    @FormUrlEncoded
    @POST("cycle/cycleById")
    suspend fun cycleById(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleEntity

    /**
     * Declared as Any: no answer shape is bound, and callers see only completion or a thrown
     * failure.
     */
    @FormUrlEncoded
    @POST("cycle/rateProduct")
    suspend fun rateProduct(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    @FormUrlEncoded
    @POST("cycle/productDetail")
    suspend fun productDetail(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleDetailEntity

    @FormUrlEncoded
    @POST("cycle/productPraise")
    suspend fun productPraise(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    @FormUrlEncoded
    @POST("cycle/productFavorite")
    suspend fun productFavorite(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    /**
     * The recommended, cycle, topic, topic-detail and search pages all answer
     * CycleBasePageEntity<CycleDetailEntity>; only commentList pages CycleCommentEntity instead.
     */
    @FormUrlEncoded
    @POST("cycle/recommendedPage")
    suspend fun recommendedPage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/cyclePage")
    suspend fun cyclePage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/cycleList")
    suspend fun cycleList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): List<CycleEntity>

    @POST("cycle/topicDetails")
    suspend fun topicDetails(): List<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/topicPage")
    suspend fun topicPage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/topicDetailPage")
    suspend fun topicDetailPage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/searchTopics")
    suspend fun searchTopics(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleDetailEntity>

    @FormUrlEncoded
    @POST("cycle/commentList")
    suspend fun commentList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): CycleBasePageEntity<CycleCommentEntity>

    @FormUrlEncoded
    @POST("cycle/deleteComment")
    suspend fun deleteComment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    /**
     * The tags come back as a loose String-to-Any map, not as a bean.
     */
    @FormUrlEncoded
    @POST("cycle/commentTags")
    suspend fun commentTags(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Map<String, Any>

    @FormUrlEncoded
    @POST("cycle/presentGift")
    suspend fun presentGift(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    @POST("cycle/publishComment")
    suspend fun publishComment(@Body body: RequestBody): Any

    @POST("cycle/bannerList")
    suspend fun bannerList(): List<BannerInfoEntity>

    @POST("cycle/categoryMap")
    suspend fun categoryMap(): Map<String, String>

    @FormUrlEncoded
    @POST("cycle/createTopic")
    suspend fun createTopic(@FieldMap params: Map<String, String>): Any

    @FormUrlEncoded
    @POST("cycle/applyTopic")
    suspend fun applyTopic(@FieldMap params: Map<String, String>): Any

    @FormUrlEncoded
    @POST("cycle/giftList")
    suspend fun giftList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): List<CycleGiftBean>

    @POST("cycle/submitSignedForm")
    suspend fun submitSignedForm(@Body body: RequestBody): Any

    @FormUrlEncoded
    @POST("cycle/deleteProduct")
    suspend fun deleteProduct(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any

    /**
     * Answers a Boolean, unlike the other actions here, which declare Any.
     */
    @FormUrlEncoded
    @POST("cycle/publishPermission")
    suspend fun publishPermission(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Boolean

    @FormUrlEncoded
    @POST("cycle/reportPlay")
    suspend fun reportPlay(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Any
}
