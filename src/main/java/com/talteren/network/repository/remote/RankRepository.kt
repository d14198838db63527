/*
 * Exposes the live ranking list as an Observable built from the basic parameters. The service
 * proxy is created once, when the object initializes, and no scheduler is applied here.
 */
package com.talteren.network.repository.remote

import com.talteren.network.api.gateway.RankService
import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.Observable

object RankRepository : BaseRepository() {

    private val service: RankService = getGwRetrofit()
        .create(RankService::class.java)

    fun rankLiveList(): Observable<RankLiveArrayWrapperEntity> {
        val params = makeBasicParams()
        return service.rankLiveList(params)
    }
}
