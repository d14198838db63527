/*
 * Suspend wrappers cover two friend-finding gateway calls, each of which sends only the basic
 * parameters.
 */
package com.talteren.network.repository.remote

import com.talteren.network.api.gateway.FriendsService
import com.talteren.network.bean.HotSpotEntity
import com.talteren.network.bean.QuickJoinEntity
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit

object FriendsRepository : BaseRepository() {

    /**
     * The proxy is created once, when the object is first used, and is reused by both calls rather
     * than rebuilt by a getter.
     */
    private val service: FriendsService = getGwRetrofit().create(FriendsService::class.java)

    suspend fun hotSpots(): List<HotSpotEntity> {
        val params = makeBasicParams()
        return service.hotSpots(params)
    }

    /**
     * 快速加入
     */
    suspend fun quickJoin(): QuickJoinEntity {
        val params = makeBasicParams()
        return service.quickJoin(params)
    }
}
