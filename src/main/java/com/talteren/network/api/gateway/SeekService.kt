/*
 * Declares for Retrofit the user search calls under seek/: user lists, lookup by name, search info
 * and lists by gender. Each posts its map as a form and returns an RxJava Observable.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.PageBean
import com.talteren.network.bean.PublicResult
import com.talteren.network.bean.SeekInfoEntity
import com.talteren.network.bean.SeekUserBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SeekService {
    @FormUrlEncoded
    @POST("seek/seekUsers")
    fun seekUsers(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<SeekUserBean>>

    @FormUrlEncoded
    @POST("seek/searchByName")
    fun searchByName(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PublicResult>

    @FormUrlEncoded
    @POST("seek/seekInfo")
    fun seekInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SeekInfoEntity>

    /**
     * Answers the same PageBean<SeekUserBean> shape as seekUsers, so both lists page alike.
     */
    @FormUrlEncoded
    @POST("seek/seekUsersByGender")
    fun seekUsersByGender(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<SeekUserBean>>
}
