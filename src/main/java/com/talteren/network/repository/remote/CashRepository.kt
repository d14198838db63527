/*
 * Wraps the gateway's withdrawal, bank-branch, card-binding and payment-record endpoints. Each
 * method starts from makeBasicParams(), adds its own fields and returns the service's Observable
 * unchanged. No scheduler is applied here, so callers choose the threads. A null string argument
 * is sent as an empty string rather than left out.
 */
package com.talteren.network.repository.remote

import com.talteren.network.api.gateway.CashService
import com.talteren.network.bean.BankBranchListEntity
import com.talteren.network.bean.BindBankInfoEntity
import com.talteren.network.bean.CashStatusEntity
import com.talteren.network.bean.MyCashInfoEntity
import com.talteren.network.bean.PayRecordDetailEntity
import com.talteren.network.bean.ThirdPayRecordListEntity
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.Observable

/**
 * 提现
 */
object CashRepository : BaseRepository() {

    /**
     * This is a getter, so every call to a method here builds a new service proxy.
     */
    private val service: CashService
        get() = getGwRetrofit().create(CashService::class.java)

    @JvmStatic
    fun withdraw(
        cardId: Int,
        amount: Long,
        smsId: Int,
        smsCode: String?
    ): Observable<CashStatusEntity> {
        val params = makeBasicParams()
        params["cardId"] = cardId
        params["amount"] = amount
        params["smsId"] = smsId
        // A missing SMS code is still sent as an empty string, so the smsCode key is present on
        // every withdraw request.
        params["smsCode"] = smsCode ?: ""
        return service.withdraw(params)
    }

    @JvmStatic
    fun bankBranchList(bankcard: String?, keyword: String?, page: Int): Observable<BankBranchListEntity> {
        val params = makeBasicParams()
        params["bankcard"] = bankcard ?: ""
        params["keyword"] = keyword ?: ""
        params["page"] = page

        return service.bankBranchList(params)
    }

    @JvmStatic
    fun bindBank(
        accountNo: String?,
        openBankName: String?,
        openBankNo: String?,
        smsCode: String?,
        smsId: Int?,
        accountName: String?,
        cardId: String?
    ): Observable<BindBankInfoEntity> {
        val params = makeBasicParams()
        params["accountNo"] = accountNo ?: ""
        params["openBankName"] = openBankName ?: ""
        params["openBankNo"] = openBankNo ?: ""
        params["smsCode"] = smsCode ?: ""
        // smsId is typed Int? but falls back to an empty string, so the value stored under this
        // key is either an Int or a String.
        params["smsId"] = smsId ?: ""
        params["accountName"] = accountName ?: ""
        // cardId is the only field that is left out entirely when null; every other nullable
        // argument is replaced with an empty string.
        cardId?.apply {
            params["cardId"] = this
        }
        return service.bindBank(params)
    }

    @JvmStatic
    fun cashInfo(): Observable<MyCashInfoEntity> {
        val params = makeBasicParams()
        return service.cashInfo(params)
    }

    @JvmStatic
    fun payRecordDetail(id: Int): Observable<PayRecordDetailEntity> {
        val params = makeBasicParams()
        params["id"] = id
        return service.payRecordDetail(params)
    }

    /**
     * 第三方充值列表接口
     * @return Observable<ThirdPayRecordListEntity>
     */
    @JvmStatic
    fun thirdPayRecordList(page: Int, size: Int): Observable<ThirdPayRecordListEntity> {
        val params = makeBasicParams()
        // type is fixed at 0 for every call; callers choose only page and size.
        params["type"] = 0
        params["page"] = page
        params["size"] = size
        return service.thirdPayRecordList(params)
    }
}
