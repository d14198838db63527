package com.talteren.network.repository

import com.talteren.network.service.TrendsService
import com.obtavo.lib_base.net.RetrofitClient

/**
 * TrendsRepository 动态相关接口
 */
object TrendsRepository:BaseRepository() {
    /**
     * Recomputed on each access, so every call creates a new service instance.
     */
    private val service: TrendsService
        get() = RetrofitClient.getGwRetrofit().create(TrendsService::class.java)

    /**
     * 发布动态
     */
    fun publishTrend(content: String?, image: String?, video: String?): io.reactivex.Observable<Any> {
        // A null content is sent as an empty string, so the key is always present.
        val params = makeBasicParams()
        params["content"] = content ?: ""
        // image and video are added only when non-null. When absent, the keys are omitted entirely
        // rather than sent empty.
        image?.let { params["image"] = it }
        video?.let { params["video"] = it }
        return service.publishTrend(params)
    }
}
