/*
 * Declares the Retrofit calls under the user path, covering session, login and registration,
 * profile and settings, assets, awards, identity and media. Every method form-encodes its map as
 * the POST body through @FieldMap and returns a cold RxJava Observable, so nothing is sent until a
 * subscriber attaches. Result types vary: many calls are typed as Any, and the rest parse into
 * entities or lists. None of them is wrapped in BaseResponse. login, register and loginByAuth all
 * share LoginEntity, so a change to that bean affects all three.
 */
package com.talteren.network.service

import com.qz.video.bean.FindEntity
import com.qz.video.bean.video2.LiveAuth
import com.talteren.network.bean.AwardListEntity
import com.talteren.network.bean.LoginEntity
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.PersonalImageArrayEntity
import com.talteren.network.bean.PersonalListEntity
import com.talteren.network.bean.ProfessionInfoEntity
import com.talteren.network.bean.RechargeInfo
import com.talteren.network.response.IdentifyEntity
import com.talteren.network.response.UserDecorationConfigEntity
import com.talteren.network.response.UserInfoEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit turns each map value into a form string through its string converter, which is toString
 * by default. A null key or value in the map makes the request fail with an
 * IllegalArgumentException instead of being sent.
 */
interface IUserService {
    @FormUrlEncoded
    @POST("user/checkSession")
    fun checkSession(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/requestAward")
    fun requestAward(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/postContent")
    fun postContent(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getUserInfo")
    fun getUserInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<UserInfoEntity>

    @FormUrlEncoded
    @POST("user/getPersonalImages")
    fun getPersonalImages(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PersonalImageArrayEntity>

    @FormUrlEncoded
    @POST("user/addPersonalImages")
    fun addPersonalImages(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getMyAssets")
    fun getMyAssets(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MyAssetEntity>

    /**
     * The result is typed as a list, so the converter must read a top-level JSON array here rather
     * than an object.
     */
    @FormUrlEncoded
    @POST("user/getAwardList")
    fun getAwardList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<AwardListEntity>>

    @FormUrlEncoded
    @POST("user/getIdentify")
    fun getIdentify(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<IdentifyEntity>

    @FormUrlEncoded
    @POST("user/identifyUser")
    fun identifyUser(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getProfessions")
    fun getProfessions(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<List<ProfessionInfoEntity>>

    /**
     * Like the other Any-typed calls, its answer is not parsed into a bean, so without casting a
     * caller can rely only on success or failure.
     */
    @FormUrlEncoded
    @POST("user/purchaseVideo")
    fun purchaseVideo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getUserSettings")
    fun getUserSettings(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getUserProfile")
    fun getUserProfile(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/getRechargeRecords")
    fun getRechargeRecords(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<RechargeInfo>>

    @FormUrlEncoded
    @POST("user/getPersonalList")
    fun getPersonalList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<List<PersonalListEntity>>

    @FormUrlEncoded
    @POST("user/getDecorationConfig")
    fun getDecorationConfig(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<UserDecorationConfigEntity>

    @FormUrlEncoded
    @POST("user/loginByAuth")
    fun loginByAuth(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LoginEntity>

    @FormUrlEncoded
    @POST("user/register")
    fun register(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LoginEntity>

    @FormUrlEncoded
    @POST("user/resetPassword")
    fun resetPassword(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/login")
    fun login(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LoginEntity>

    @FormUrlEncoded
    @POST("user/updateTags")
    fun updateTags(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/editUserInfo")
    fun editUserInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("user/setUserLogo")
    fun setUserLogo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    /**
     * Its result pages FindEntity, the same bean that TrendsService.videoList pages, but inside
     * PageBean instead of ClipsPage.
     */
    @FormUrlEncoded
    @POST("user/getUserFindList")
    fun getUserFindList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<FindEntity>>

    /**
     * LiveAuth comes from the com.qz.video video2 package, not from this module's beans.
     */
    @FormUrlEncoded
    @POST("user/getLiveAuth")
    fun getLiveAuth(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LiveAuth>

    @FormUrlEncoded
    @POST("user/setActiveCoverWall")
    fun setActiveCoverWall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
