/*
 * Fetches the top-up choices and creates a top-up order, both through the gateway's PayService
 * with the basic parameters plus the payment platform.
 */
package com.talteren.network.repository

import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.CashInOptionEntityArray
import com.talteren.network.bean.pay.PayOrderEntity
import com.talteren.network.service.PayService
import io.reactivex.Observable

/**
 * 充值选项与充值订单, platform 为 "alipay" 或 "wechat"
 */
object PayRepository : BaseRepository() {

    /**
     * Each access creates a new PayService proxy.
     */
    private val service: PayService
        get() = RetrofitProvider.getGwRetrofit().create(PayService::class.java)

    fun cashInOptions(platform: String): Observable<CashInOptionEntityArray> =
        service.cashInOptions(makeBasicParams().apply { put("platform", platform) })

    /** An order of [rmb] (in fen) to pay through [platform]. */
    fun cashInOrder(platform: String, rmb: Long): Observable<PayOrderEntity> =
        service.cashInOrder(makeBasicParams().apply {
            put("platform", platform)
            // Kept as a Long in fen, so 600 asks for an order of 6.00 yuan.
            put("rmb", rmb)
        })
}
