/*
 * Fetches the list of login-help problems as an Observable. The raw service stream is passed
 * through ResponseTransformer.transform before it is returned.
 */
package com.talteren.network.repository.remote

import com.brivatix.common.util.ResponseTransformer
import com.talteren.network.api.gateway.LoginProblemService
import com.talteren.network.bean.login.LoginProblemWrapperEntity
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.Observable

object LoginProblemRepository : BaseRepository() {

    /**
     * This is a getter, so each call to loginProblems builds a new service proxy.
     */
    private val service: LoginProblemService
        get() = getGwRetrofit().create(LoginProblemService::class.java)

    fun loginProblems(): Observable<LoginProblemWrapperEntity> {
        val params = makeBasicParams()
        return ResponseTransformer.transform(service.loginProblems(params))
    }
}
