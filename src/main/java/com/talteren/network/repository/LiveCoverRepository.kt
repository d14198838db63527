/*
 * Sets a live cover by id for a vid and hands back the result with its threads already scheduled.
 */
package com.talteren.network.repository

import com.talteren.network.service.LiveCoverService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

object LiveCoverRepository : BaseRepository() {

    private val service: LiveCoverService
        get() = RetrofitProvider.getGwRetrofit().create(LiveCoverService::class.java)

    fun setLiveCover(coverId: Int, vid: String): Observable<Any> {
        val params = makeBasicParams()
        params["coverId"] = coverId
        params["vid"] = vid

        // Results are delivered on the main thread
        return service.setCover(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
