/*
 * Declares three form-encoded POST calls under the report path. getReportReasons returns a
 * BaseResponse envelope around ReportReason, so callers must unwrap it. reportVideo and reportUser
 * return untyped results.
 */
package com.talteren.network.service

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.response.ReportReason
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportService {
    @FormUrlEncoded
    @POST("report/getReportReasons")
    fun getReportReasons(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<ReportReason>>

    @FormUrlEncoded
    @POST("report/reportVideo")
    fun reportVideo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

    @FormUrlEncoded
    @POST("report/reportUser")
    fun reportUser(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
