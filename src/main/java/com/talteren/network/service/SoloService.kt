/*
 * Declares ten form-encoded POST calls under the solo path, each returning a cold Observable. Two
 * calls, getAttentionList and getOneToOneInfo, wrap their payload in BaseResponse. Three parse
 * into beans directly, and the other five return untyped results. The beans come from the
 * livestudio solo package, from com.qz.video and from this module, so a change to a response shape
 * may touch any of the three.
 */
package com.talteren.network.service

import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.lorvedor.module.livestudio.bean.solo.AnchorCallEntity2
import com.lorvedor.sdk.network.response.BaseResponse
import com.qz.video.bean.solo.OneToOneArrayEntity
import com.qz.video.bean.solo2.SoloArrayEntity
import com.talteren.network.bean.OneToOneEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 一对一连线 */
interface SoloService {
    @FormUrlEncoded
    @POST("solo/startAnchorCall")
    fun startAnchorCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorCallEntity2>

    @FormUrlEncoded
    @POST("solo/stopAnchorCall")
    fun stopAnchorCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("solo/replySoloCall")
    fun replySoloCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorAcceptSoloEntity2>

    @FormUrlEncoded
    @POST("solo/reportSoloId")
    fun reportSoloId(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("solo/joinSolo")
    fun joinSolo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    /**
     * Each subscription sends exactly one request. Any repetition has to come from the caller
     * subscribing again, because a Retrofit Observable sends once per subscription.
     */
    @FormUrlEncoded
    @POST("solo/heartbeat")
    fun heartbeat(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("solo/quitSolo")
    fun quitSolo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("solo/getSoloList")
    fun getSoloList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SoloArrayEntity>

    @FormUrlEncoded
    @POST("solo/getAttentionList")
    fun getAttentionList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<OneToOneArrayEntity>>

    @FormUrlEncoded
    @POST("solo/getOneToOneInfo")
    fun getOneToOneInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<OneToOneEntity>>
}
