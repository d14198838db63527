package com.lorvedor.module.livestudio.net.common

import com.obtavo.lib_base.network.RetrofitProvider
import com.lorvedor.module.livestudio.bean.common.AnchorFollowEntity
import com.talteren.network.bean.RoomBottomMenuEntity
import com.talteren.network.repository.BaseRepository
import io.reactivex.Observable

/**
 * Requests the live room shares with the rest of the app.
 */
object CommonLotusRepository : BaseRepository() {

    private val service: CommonLotusService
        get() = RetrofitProvider.getGwRetrofit().create(CommonLotusService::class.java)

    /** The entries of the room's bottom menu. */
    fun getBottomMenu(): Observable<RoomBottomMenuEntity> = service.getBottomMenu(makeBasicParams())

    /** Follows the anchor name, from the room vid (empty when followed from a PK). */
    fun followAnchor(vid: String?, name: String): Observable<AnchorFollowEntity> =
        service.followAnchor(makeBasicParams().apply {
            put("name", name)
            put("vid", vid ?: "")
        })
}
