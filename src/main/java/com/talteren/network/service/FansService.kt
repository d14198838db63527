/*
 * Declares three form-encoded POST calls under the fans path. Each returns an Observable of a bean
 * from the com.qz.video package rather than one of this module's own beans.
 */
package com.talteren.network.service

import com.qz.video.bean.FansMemberEntity
import com.qz.video.bean.FansOptionsEntity
import com.qz.video.bean.pay.BuyFanResultEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 粉丝团 */
interface FansService {
    @FormUrlEncoded
    @POST("fans/getFansOptions")
    fun getFansOptions(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<FansOptionsEntity>

    /**
     * The answer is parsed as BuyFanResultEntity, a bean from the pay package.
     */
    @FormUrlEncoded
    @POST("fans/joinFansGroup")
    fun joinFansGroup(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BuyFanResultEntity>

    @FormUrlEncoded
    @POST("fans/getFansMembers")
    fun getFansMembers(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<FansMemberEntity>
}
