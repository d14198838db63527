package com.talteren.network.repository

import com.talteren.network.service.LiveCoverService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.m

object LiveCoverRepository : BaseRepository() {

    private val service: LiveCoverService
        get() = RetrofitProvider.getGwRetrofit().create(LiveCoverService::class.java)

    /**
     * coverId is sent as an Int. This is the one call here that fixes its threads before
     * returning.
     */
    fun setLiveCover(coverId: Int, vid: String): m<Any> {
        val params = makeBasicParams()
        params["coverId"] = coverId
        params["vid"] = vid

        // Results are delivered on the main thread
        return service.setCover(params)
            .S(io.reactivex.e0.a.c())
            .I(AndroidSchedulers.mainThread())
    }
}
