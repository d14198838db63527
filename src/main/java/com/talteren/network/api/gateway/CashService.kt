/*
 * Declares for Retrofit the cash calls: withdrawing, looking up bank branches, binding and
 * unbinding a bank card, the cash info and the recharge records. Each posts its parameter map as
 * form fields to a path under cash/. Each returns an RxJava Observable of the parsed answer, and
 * that Observable sends nothing until it is subscribed to.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.BankBranchListEntity
import com.talteren.network.bean.BindBankInfoEntity
import com.talteren.network.bean.CashStatusEntity
import com.talteren.network.bean.MyCashInfoEntity
import com.talteren.network.bean.PayRecordDetailEntity
import com.talteren.network.bean.ThirdPayRecordListEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CashService {
    @FormUrlEncoded
    @POST("cash/withdraw")
    fun withdraw(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<CashStatusEntity>

    @FormUrlEncoded
    @POST("cash/bankBranchList")
    fun bankBranchList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BankBranchListEntity>

    @FormUrlEncoded
    @POST("cash/bindBank")
    fun bindBank(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BindBankInfoEntity>

    @FormUrlEncoded
    @POST("cash/cashInfo")
    fun cashInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MyCashInfoEntity>

    @FormUrlEncoded
    @POST("cash/payRecordDetail")
    fun payRecordDetail(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PayRecordDetailEntity>

    @FormUrlEncoded
    @POST("cash/thirdPayRecordList")
    fun thirdPayRecordList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ThirdPayRecordListEntity>

    /**
     * Declared as Any, so no answer shape is bound to a bean here.
     */
    @FormUrlEncoded
    @POST("cash/unbindBankCard")
    fun unbindBankCard(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
}
