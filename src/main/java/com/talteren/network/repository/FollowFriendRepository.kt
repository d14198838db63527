/*
 * Searches followable friends by fuzzy name through two endpoints, and follows or unfollows a
 * user. Every request carries sessionid, empty when there is no session. vid is added only when it
 * is non-empty.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.service.FollowFriendService
import com.talteren.network.response.FollowFriendEntity
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object FollowFriendRepository : BaseRepository() {

    private val service: FollowFriendService
        get() = RetrofitProvider.getGwRetrofit().create(FollowFriendService::class.java)

    @JvmStatic
    fun searchFollowFriends(fuzzyName: String?, vid: String?): Observable<FollowFriendEntity> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        params["name"] = fuzzyName ?: ""
        // The contract of isNullOrEmpty smart-casts vid to String, so it can go into the String
        // map. An empty vid is dropped, just like null.
        if (!vid.isNullOrEmpty()) {
            params["vid"] = vid
        }
        return service.search(params)
    }

    @JvmStatic
    fun searchFollowFriendsByVid(fuzzyName: String?, vid: String?): Observable<FollowFriendEntity> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        params["name"] = fuzzyName ?: ""
        if (!vid.isNullOrEmpty()) {
            params["vid"] = vid
        }
        return service.searchByVid(params)
    }

    /** Follows (action 1) or unfollows (action 0) name; vid names the room it happens in, when given. */
    @JvmStatic
    fun follow(name: String, vid: String?, follow: Boolean): Observable<FollowFriendEntity> {
        // The map is Any-valued so action goes out as the Int 1 or 0; for example, follow=false
        // gives action 0.
        val params = HashMap<String, Any>()
        params["sessionid"] = UserSession.getSessionId() ?: ""
        params["name"] = name
        params["action"] = if (follow) 1 else 0
        if (!vid.isNullOrEmpty()) {
            params["vid"] = vid
        }
        return service.follow(params)
    }
}
