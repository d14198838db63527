/*
 * Declares six form-encoded POST calls under the teenager path, each returning a cold Observable.
 * Three return untyped results; the other three parse into TeenagerListInfo, PublicResult and
 * VideoPrepareEntity.
 */
package com.talteren.network.service

import com.talteren.network.bean.PublicResult
import com.talteren.network.bean.TeenagerListInfo
import com.talteren.network.bean.VideoPrepareEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TeenagerService {
    @FormUrlEncoded
    @POST("teenager/teenager_enter")
    fun teenager_enter(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("teenager/teenager_exist")
    fun teenager_exist(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("teenager/teenager_forget")
    fun teenager_forget(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("teenager/teenager_list")
    fun teenager_list(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<TeenagerListInfo>

    /**
     * teenager_setting answers with a parsed PublicResult rather than Any.
     */
    @FormUrlEncoded
    @POST("teenager/teenager_setting")
    fun teenager_setting(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PublicResult>

    /**
     * Unlike the other five, this path has no teenager_ prefix, so a search by that pattern would
     * miss it.
     */
    @FormUrlEncoded
    @POST("teenager/watchRoom")
    fun watchRoom(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<VideoPrepareEntity>
}
