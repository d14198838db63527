package com.talteren.network.repository.guard

import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.BuyGuardResultEntity
import io.reactivex.Observable

/**
 * 守护
 */
object GuardRepository {
    /**
     * Opens or renews guard tier guardId for the anchor anchorId; name is the anchor's display name.
     */
    fun buyGuard(guardId: Int, anchorId: String?, name: String?): Observable<BaseResponse<BuyGuardResultEntity>> =
        GiftApi.service.buyGuard(GiftApi.params("guardianId" to guardId.toString(), "anchorId" to anchorId, "name" to name))
}
