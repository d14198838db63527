/*
 * Declares for Retrofit one form POST to loginProblem/loginProblems, which emits a
 * LoginProblemWrapperEntity once it is subscribed to.
 */
package com.talteren.network.api.gateway

import com.talteren.network.bean.login.LoginProblemWrapperEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginProblemService {
    @FormUrlEncoded
    @POST("loginProblem/loginProblems")
    fun loginProblems(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LoginProblemWrapperEntity>
}
