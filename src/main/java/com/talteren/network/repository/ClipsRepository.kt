/*
 * Wraps ClipsService calls for a clip's details, per-user and per-tab lists, like, share, purchase
 * and comments. Each method starts from makeBasicParams, so every request carries sessionid. It
 * then adds its own keys and returns the service's Observable unchanged. None of the methods is
 * @JvmStatic, so Java callers reach them through ClipsRepository.INSTANCE.
 */
package com.talteren.network.repository

import com.talteren.network.bean.ClipsCommentEntity
import com.talteren.network.bean.ClipsLikeEntity
import com.talteren.network.bean.ClipsPage
import com.talteren.network.bean.MyAssetEntity
import com.talteren.network.bean.ShortVideoDetails
import com.talteren.network.bean.ShortVideoListBean
import com.talteren.network.service.ClipsService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object ClipsRepository : BaseRepository() {

    private val service: ClipsService
        get() = RetrofitProvider.getGwRetrofit().create(ClipsService::class.java)

    fun getClipDetails(clipsId: String): Observable<ShortVideoDetails> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        return service.fetchDetails(params)
    }

    /** The short videos name posted, from start. */
    fun getUserClips(name: String, start: Int): Observable<ClipsPage<ShortVideoListBean>> {
        val params = makeBasicParams()
        params["name"] = name
        // start is stored as an Int in the Any-valued map, not converted to text.
        params["start"] = start
        return service.userList(params)
    }

    /** A feed tab's short videos (type 1 followed, 2 recommended, 3 special area), from start. */
    fun getClips(type: String, start: Int): Observable<ClipsPage<ShortVideoListBean>> {
        val params = makeBasicParams()
        params["type"] = type
        params["start"] = start
        return service.list(params)
    }

    /** Likes the clip, or takes the like back when it is liked already. */
    fun like(clipsId: String): Observable<ClipsLikeEntity> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        return service.like(params)
    }

    fun share(clipsId: String): Observable<Any> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        return service.share(params)
    }

    /** Pays the clip's price from the e-coin balance. */
    fun buy(clipsId: String): Observable<MyAssetEntity> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        return service.buy(params)
    }

    /**
     * Takes the same clipsId and start pair as the other paged calls. No count key is sent, so the
     * page length is not chosen here.
     */
    fun getComments(clipsId: String, start: Int): Observable<ClipsPage<ClipsCommentEntity>> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        params["start"] = start
        return service.commentList(params)
    }

    fun comment(clipsId: String, content: String): Observable<Any> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        // content is sent as given; it is not trimmed or checked for empty here.
        params["content"] = content
        return service.comment(params)
    }
}
