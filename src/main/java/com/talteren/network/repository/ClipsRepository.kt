package com.talteren.network.repository

import com.talteren.network.bean.ShortVideoDetails
import com.talteren.network.service.ClipsService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object ClipsRepository : BaseRepository() {

    private val service: ClipsService
        get() = RetrofitProvider.getGwRetrofit().create(ClipsService::class.java)

    /**
     * Sends the session id with clipsId and sets no threading, so the caller chooses it.
     */
    fun getClipDetails(clipsId: String): Observable<ShortVideoDetails> {
        val params = makeBasicParams()
        params["clipsId"] = clipsId
        return service.fetchDetails(params)
    }
}
