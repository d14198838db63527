package com.talteren.network.repository.vip

import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.sdk.network.response.BaseResponse
import com.talteren.network.bean.VipCenterEntity
import com.talteren.network.bean.VipEntity
import com.talteren.network.repository.NetworkRepository
import io.reactivex.Observable

/**
 * 贵族
 */
object VipRepository {
    /**
     * Opens (or renews, with renew) a noble level at its price; code is an optional invite code.
     */
    fun openNoble(nobleLevel: Int, ecoin: Int, rebateECoin: Int, renew: Boolean, code: String): Observable<BaseResponse<VipEntity>> =
        GiftApi.service.openNoble(
            GiftApi.params(
                "nobleLevel" to nobleLevel.toString(), "ecoin" to ecoin.toString(), "rebateECoin" to rebateECoin.toString(),
                "continued" to if (renew) "1" else "0", "code" to code
            )
        )

    /**
     * The noble levels and the user's own, answered on the main thread.
     */
    @JvmStatic
    fun getNobleCenter(): Observable<BaseResponse<VipCenterEntity>> = NetworkRepository.getVipCenterInfo()
}
