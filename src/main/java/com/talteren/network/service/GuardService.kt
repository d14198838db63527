/*
 * Declares five form-encoded POST calls under the guard path, each returning a cold Observable.
 * The reads return beans from the com.qz.video guard package or a PageBean page, while
 * setGuardImage returns an untyped result.
 */
package com.talteren.network.service

import com.qz.video.bean.guard.GuardImageInfo
import com.qz.video.bean.guard.GuardListEntityArray
import com.qz.video.bean.guard.GuardManager
import com.qz.video.bean.guard.GuardOptionsEntity
import com.talteren.network.bean.PageBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** 守护 */
interface GuardService {
    @FormUrlEncoded
    @POST("guard/getGuardOptions")
    fun getGuardOptions(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<GuardOptionsEntity>

    /**
     * The page items are the nested GuardEntity type of GuardListEntityArray, not the array
     * wrapper itself.
     */
    @FormUrlEncoded
    @POST("guard/getGuardList")
    fun getGuardList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<GuardListEntityArray.GuardEntity>>

    @FormUrlEncoded
    @POST("guard/getGuardManagers")
    fun getGuardManagers(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<GuardManager>

    /**
     * The result is untyped, so a caller can tell success from failure but gets no parsed body
     * unless it casts.
     */
    @FormUrlEncoded
    @POST("guard/setGuardImage")
    fun setGuardImage(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("guard/getGuardImages")
    fun getGuardImages(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<GuardImageInfo>
}
