/*
 * Builds the form parameters for the report calls and hands them to ReportService. The reason list
 * needs only the basic parameters; a video report adds vid and a user report adds name, each with
 * the free-text description.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.response.ReportReason
import com.talteren.network.service.ReportService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

/**
 * 举报: 举报理由列表, 举报视频 / 用户
 */
object ReportRepository : BaseRepository() {

    private val service: ReportService
        get() = RetrofitProvider.getGwRetrofit().create(ReportService::class.java)

    /**
     * No schedulers are applied here, so the caller decides the threads.
     */
    fun getReportReasons(): Observable<BaseResponse<ReportReason>> {
        return service.getReportReasons(makeBasicParams())
    }

    fun reportVideo(vid: String, description: String): Observable<Any> {
        val params = makeBasicParams()
        params["vid"] = vid
        params["description"] = description
        return service.reportVideo(params)
    }

    fun reportUser(name: String, description: String): Observable<Any> {
        val params = makeBasicParams()
        params["name"] = name
        params["description"] = description
        return service.reportUser(params)
    }
}
