/*
 * Signs in for a given day and reads sign info through SignService, both with the session id from
 * makeBasicParams.
 */
package com.talteren.network.repository

import com.talteren.network.bean.SignEntity
import com.talteren.network.service.SignService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.Observable

object SignRepository : BaseRepository() {

    private val service: SignService
        get() = RetrofitProvider.getGwRetrofit().create(SignService::class.java)

    fun signIn(day: Int): Observable<Any> {
        val params = makeBasicParams()
        // day goes out as an Int, not as text.
        params["day"] = day
        return service.signIn(params)
    }

    fun getSignInfo(): Observable<SignEntity> {
        val params = makeBasicParams()
        return service.signInfo(params)
    }
}
