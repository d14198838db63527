/*
 * Sends task-completion and task-status requests on top of the base parameters from
 * makeBasicParams. Both are moved onto the IO scheduler with results delivered on the Android main
 * thread, so subscribers may update views directly.
 */
package com.talteren.network.repository

import com.talteren.network.bean.WatchTaskData
import com.talteren.network.service.TaskService
import com.obtavo.lib_base.net.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 任务相关 Repository
 *
 * 处理任务完成、任务状态查询等网络请求
 */
object TaskRepository : BaseRepository() {

    /**
     * A getter, not a stored field: each access asks the gateway Retrofit to create a fresh
     * service proxy.
     */
    private val service: TaskService
        get() = RetrofitClient.getGwRetrofit().create(TaskService::class.java)

    /**
     * 完成任务
     */
    fun completeTask(duration: Int, taskId: Int): io.reactivex.Observable<WatchTaskData> {
        val params = makeBasicParams()
        // Integers go into the map unchanged, so the map from makeBasicParams accepts non-string
        // values.
        params["duration"] = duration
        params["taskId"] = taskId
        return service.userTask_complete(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取任务状态
     */
    fun getTaskStatus(): io.reactivex.Observable<WatchTaskData> {
        val params = makeBasicParams()
        return service.userTask_status(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
