/*
 * Two LiveTjService requests: a list of strings for a timestamp, and a list of items for a vid.
 */
package com.talteren.network.repository

import com.talteren.network.bean.LiveEntTjItemBean
import com.talteren.network.service.live.LiveTjService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object LiveTjRepository : BaseRepository() {

    private val service: LiveTjService
        get() = RetrofitProvider.getGwRetrofit().create(LiveTjService::class.java)

    fun getTjTimestamps(timestamp: Long): Observable<ArrayList<String>> {
        val params = makeBasicParams()
        params["timestamp"] = timestamp
        return service.getTimestamps(params)
    }

    fun getLiveTjItems(vid: String?): Observable<ArrayList<LiveEntTjItemBean>> {
        // Passing true skips the session, so this request carries only vid, which is empty when
        // null.
        val params = makeBasicParams(true)
        params["vid"] = vid ?: ""
        return service.getItems(params)
    }
}
