/*
 * Declares two form-encoded POST calls under the cash path. One returns a CashInOptionEntityArray
 * of choices, the other a PayOrderEntity for an order.
 */
package com.talteren.network.service

import com.talteren.network.bean.CashInOptionEntityArray
import com.talteren.network.bean.pay.PayOrderEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayService {
    @FormUrlEncoded
    @POST("cash/cashInOptions")
    fun cashInOptions(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<CashInOptionEntityArray>

    @FormUrlEncoded
    @POST("cash/cashInOrder")
    fun cashInOrder(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PayOrderEntity>
}
