package com.talteren.network.repository

import com.brivatix.common.util.ResponseTransformer
import com.obtavo.lib_base.net.RetrofitClient
import com.talteren.network.service.CancelAccountService
import io.reactivex.Observable

/** Cancelling the signed-in account; signing in again later restores it. */
object CancelAccountRepository : BaseRepository() {

    private val service: CancelAccountService
        get() = RetrofitClient.getGwRetrofit().create(CancelAccountService::class.java)

    /** For an account without a phone: the session alone confirms it. */
    fun confirmCancel(): Observable<Any> = ResponseTransformer.transform(service.confirmCancel(makeBasicParams()))

    /** With a code sent to the account's phone. */
    fun cancelAccount(smsId: Int, code: String): Observable<Any> {
        val params = makeBasicParams()
        params["smsId"] = smsId
        params["code"] = code
        return ResponseTransformer.transform(service.cancelAccount(params))
    }
}
