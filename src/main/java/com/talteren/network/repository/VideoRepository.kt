/*
 * Fetches banners, topics, rank lives, ended vids and several video lists through
 * VideoListService. The Observable calls use String maps filled by addSessionId, some of them the
 * caller's own map. The suspend paged calls use makeBasicParams instead, so start and count stay
 * Ints. The suspend calls must run inside a coroutine.
 */
package com.talteren.network.repository

import androidx.collection.ArrayMap
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import com.talteren.network.service.VideoListService
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoInfo
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object VideoRepository : BaseRepository() {

    private val service: VideoListService
        get() = RetrofitProvider.getGwRetrofit().create(VideoListService::class.java)

    fun getBanners(): Observable<List<BannerInfoEntity>> {
        val params = ArrayMap<String, String>()
        addSessionId(params)
        return service.banners(params)
    }

    fun getHotVideos(map: MutableMap<String, String>): Observable<PageBean<VideoInfo>> {
        // Writes sessionid into the caller's map itself, overwriting any sessionid already there.
        // The caller's other keys are sent as they are.
        addSessionId(map)
        return service.hotVideos(map)
    }

    suspend fun getVideoPage(start: Int, count: Int): PageBean<VideoInfo> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        return service.videoPage(params)
    }

    fun getNewVideos(map: MutableMap<String, String>): Observable<PageBean<VideoInfo>> {
        addSessionId(map)
        return service.newVideos(map)
    }

    suspend fun getPagedVideos(start: Int, count: Int): PageBean<VideoInfo> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        return service.pagedVideos(params)
    }

    fun getFollowingVideos(map: MutableMap<String, String>): Observable<PageBean<VideoInfo>> {
        addSessionId(map)
        return service.followingVideos(map)
    }

    /**
     * The defaults ask for the first page of 20; for example, getTopicVideos(7) sends start 0,
     * count 20 and topicId 7.
     */
    suspend fun getTopicVideos(topicId: Long, start: Int = 0, count: Int = 20): PageBean<VideoInfo> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        params["topicId"] = topicId
        return service.topicVideos(params)
    }

    fun getTopics(): Observable<List<TopicEntity>> {
        val params = ArrayMap<String, String>()
        addSessionId(params)
        return service.topics(params)
    }

    fun getRecommendVideos(map: MutableMap<String, String>): Observable<PageBean<VideoInfo>> {
        addSessionId(map)
        return service.recommendVideos(map)
    }

    /**
     * Same request shape as getTopics, but as a suspend call that returns the list directly.
     */
    suspend fun getTopicList(): List<TopicEntity> {
        val params = ArrayMap<String, String>()
        addSessionId(params)
        return service.topicList(params)
    }

    suspend fun getVideoPageByRange(start: Int, count: Int): PageBean<VideoInfo> {
        val params = makeBasicParams()
        params["start"] = start
        params["count"] = count
        return service.videoPageByRange(params)
    }

    /** The lives of the hot page's rank strip. */
    fun getRankLive(): Observable<RankLiveArrayWrapperEntity> {
        val params = ArrayMap<String, String>()
        addSessionId(params)
        return service.rankLive(params)
    }

    /** Of the lives vids (comma separated), those that have ended; without vids, every live that has ended. */
    fun getEndedVids(vids: String?): Observable<List<String>> {
        val params = ArrayMap<String, String>()
        addSessionId(params)
        // A null vids leaves the key out; an empty string is still added.
        vids?.let { params["vids"] = it }
        return service.endedVids(params)
    }

    /**
     * A null session id becomes an empty value, matching makeBasicParams.
     */
    private fun addSessionId(params: MutableMap<String, String>) {
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
    }
}
