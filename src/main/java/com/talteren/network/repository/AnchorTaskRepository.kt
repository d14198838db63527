/*
 * Fetches the anchor task data and searches tasks by name through AnchorTaskService, each call
 * building a fresh String map that carries the session id.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.bean.AnchorTaskEntity
import com.talteren.network.bean.AnchorTaskItemEntity
import com.talteren.network.service.AnchorTaskService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object AnchorTaskRepository : BaseRepository() {

    /**
     * This is a getter, not a stored value: every access asks RetrofitProvider for the gw Retrofit
     * and creates a new AnchorTaskService from it.
     */
    private val service: AnchorTaskService
        get() = RetrofitProvider.getGwRetrofit().create(AnchorTaskService::class.java)

    @JvmStatic
    fun getAnchorTask(): Observable<AnchorTaskEntity> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        // A missing session still sends the key, with an empty value.
        params["sessionid"] = sessionId ?: ""
        return service.anchorTask(params)
    }

    @JvmStatic
    fun searchAnchorTasks(keyword: String?): Observable<ArrayList<AnchorTaskItemEntity>> {
        val params = HashMap<String, String>()
        val sessionId = UserSession.getSessionId()
        params["sessionid"] = sessionId ?: ""
        // A null keyword becomes an empty name rather than leaving the key out.
        params["name"] = keyword ?: ""
        return service.searchTasks(params)
    }
}
