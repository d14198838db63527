package com.talteren.network.repository

import com.talteren.network.bean.SignEntity
import com.talteren.network.service.SignService
import com.obtavo.lib_base.network.RetrofitProvider
import io.reactivex.m

object SignRepository : BaseRepository() {

    private val service: SignService
        get() = RetrofitProvider.getGwRetrofit().create(SignService::class.java)

    /**
     * day is sent as an Int next to the session id.
     */
    fun signIn(day: Int): m<Any> {
        val params = makeBasicParams()
        params["day"] = day
        return service.signIn(params)
    }

    fun getSignInfo(): m<SignEntity> {
        val params = makeBasicParams()
        return service.signInfo(params)
    }
}
