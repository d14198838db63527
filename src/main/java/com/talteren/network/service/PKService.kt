/*
 * Declares seven form-encoded POST calls under the pk path, each returning its payload inside the
 * BaseResponse envelope. Unlike the other services here, the map's value type is Any?, so the
 * signature admits nulls. Retrofit still rejects a null value when it builds the request, and the
 * Observable then fails with an IllegalArgumentException instead of sending anything. Results
 * range from a PageBean page of contributors to config, bets and server time.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.pk.GuessAssetsEntity
import com.talteren.network.bean.pk.GuessBetsResultEntity
import com.talteren.network.bean.pk.PKContributionUserEntity
import com.talteren.network.bean.pk.PKStatEntity
import com.talteren.network.bean.pk.PkConfig
import com.talteren.network.bean.pk.PkGiftEntity
import com.talteren.network.bean.pk.ServerTimeEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PKService {
    @FormUrlEncoded
    @POST("pk/getContributionUsers")
    fun getContributionUsers(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<PageBean<PKContributionUserEntity>>>

    @FormUrlEncoded
    @POST("pk/getPkStat")
    fun getPkStat(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<PKStatEntity>>

    @FormUrlEncoded
    @POST("pk/getPkGifts")
    fun getPkGifts(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ArrayList<PkGiftEntity>>>

    @FormUrlEncoded
    @POST("pk/getGuessAssets")
    fun getGuessAssets(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<GuessAssetsEntity>>

    @FormUrlEncoded
    @POST("pk/getPkConfig")
    fun getPkConfig(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<PkConfig>>

    /**
     * A bet is answered with a GuessBetsResultEntity inside the envelope, not with an untyped
     * success.
     */
    @FormUrlEncoded
    @POST("pk/placeGuessBet")
    fun placeGuessBet(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<GuessBetsResultEntity>>

    @FormUrlEncoded
    @POST("pk/getServiceCurrentTime")
    fun getServiceCurrentTime(@FieldMap params: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<ServerTimeEntity>>
}
