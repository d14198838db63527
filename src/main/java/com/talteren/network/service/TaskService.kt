/*
 * Declares two form-encoded POST calls under the task path. Both parse their answer into the same
 * WatchTaskData bean, so completing a task and querying its status share one response shape.
 */
package com.talteren.network.service

import com.talteren.network.bean.WatchTaskData
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TaskService {
    @FormUrlEncoded
    @POST("task/userTask_complete")
    fun userTask_complete(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<WatchTaskData>

    @FormUrlEncoded
    @POST("task/userTask_status")
    fun userTask_status(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<WatchTaskData>
}
