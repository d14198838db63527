/*
 * Declares two form-encoded POST calls under the liveTj path. One returns an ArrayList of strings
 * and the other an ArrayList of LiveEntTjItemBean.
 */
package com.talteren.network.service.live

import com.talteren.network.bean.LiveEntTjItemBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveTjService {
    @FormUrlEncoded
    @POST("liveTj/getTimestamps")
    fun getTimestamps(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<String>>

    @FormUrlEncoded
    @POST("liveTj/getItems")
    fun getItems(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<LiveEntTjItemBean>>
}
