/*
 * Wraps the trends endpoints: publishing, listing video trends, liking, and reading and writing
 * comments. Each builds on makeBasicParams and returns the service Observable without schedulers,
 * so the caller must choose the subscribe and observe threads.
 */
package com.talteren.network.repository

import com.qz.video.bean.FindEntity
import com.qz.video.bean.LikeEntity
import com.talteren.network.bean.ClipsCommentEntity
import com.talteren.network.bean.ClipsPage
import com.talteren.network.service.TrendsService
import com.obtavo.lib_base.net.RetrofitClient

/**
 * TrendsRepository 动态相关接口
 */
object TrendsRepository:BaseRepository() {
    /**
     * A new service proxy is created on each access because this is a getter.
     */
    private val service: TrendsService
        get() = RetrofitClient.getGwRetrofit().create(TrendsService::class.java)

    /**
     * 发布动态
     */
    fun publishTrend(content: String?, image: String?, video: String?): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["content"] = content ?: ""
        // Optional media keys are added only when non-null, while content is always sent. For
        // example, a null image with a set video yields content and video keys but no image key.
        image?.let { params["image"] = it }
        video?.let { params["video"] = it }
        return service.publishTrend(params)
    }

    /**
     * 视频动态: tid 之后发布的 (newer), 或之前的 (tid 为 0 时从最新起); follow 时只看关注的
     */
    fun getVideoTrends(tid: Int, newer: Boolean, follow: Boolean): io.reactivex.Observable<ClipsPage<FindEntity>> {
        val params = makeBasicParams()
        params["tid"] = tid
        params["newer"] = newer
        params["follow"] = follow
        return service.videoList(params)
    }

    /**
     * 点赞, 已赞时取消; 返回点赞数
     */
    fun like(tid: Int): io.reactivex.Observable<LikeEntity> {
        val params = makeBasicParams()
        params["tid"] = tid
        return service.like(params)
    }

    /**
     * Sends only the trend id; no paging keys are added here.
     */
    fun getComments(tid: Int): io.reactivex.Observable<ClipsPage<ClipsCommentEntity>> {
        val params = makeBasicParams()
        params["tid"] = tid
        return service.commentList(params)
    }

    fun comment(tid: Int, content: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["tid"] = tid
        params["content"] = content
        return service.comment(params)
    }
}
