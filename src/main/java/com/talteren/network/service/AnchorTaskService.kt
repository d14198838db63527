/*
 * Declares two form-encoded gateway calls for anchor tasks, each returning the decoded body
 * directly rather than a BaseResponse envelope.
 */
package com.talteren.network.service

import com.talteren.network.bean.AnchorTaskEntity
import com.talteren.network.bean.AnchorTaskItemEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnchorTaskService {
    @FormUrlEncoded
    @POST("anchorTask/anchorTask")
    fun anchorTask(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorTaskEntity>

    /**
     * searchTasks answers with a bare list of task items.
     */
    @FormUrlEncoded
    @POST("anchorTask/searchTasks")
    fun searchTasks(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ArrayList<AnchorTaskItemEntity>>
}
