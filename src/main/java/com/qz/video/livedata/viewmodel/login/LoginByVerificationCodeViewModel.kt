package com.qz.video.livedata.viewmodel.login

import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.response.UserInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class LoginByVerificationCodeViewModel : BaseViewModel() {

    /** The answer to a sign-in: the new session and the user's profile. */
    class LoginResult(val sessionid: String?, val user: UserInfoEntity?)

    interface SessionLoginService {
        @FormUrlEncoded
        @POST("session/loginWithSession")
        fun loginWithSession(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<LoginResult>
    }

    companion object {
        /**
         * Signs in again with the account and the session key of an earlier sign-in, which gives a new
         * session and a fresh profile. Either callback may be null.
         */
        @JvmStatic
        fun loginWithSession(
            account: String,
            sessionKey: String,
            onSuccess: ((UserInfoEntity?) -> Unit)?,
            onFail: ((String?) -> Unit)?
        ) {
            val params = mapOf<String, Any>("account" to account, "sessionKey" to sessionKey)
            RetrofitProvider.getGwRetrofit().create(SessionLoginService::class.java).loginWithSession(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<LoginResult, Any>() {
                    override fun onSuccess(t: LoginResult) {
                        UserSession.setSession(t.sessionid, t.user?.name, account, sessionKey)
                        AppLocalConfig.updateUserInfo(t.user)
                        onSuccess?.invoke(t.user)
                    }

                    override fun onFail(response: FailResponse<Any>?) {
                        onFail?.invoke(response?.message)
                    }

                    override fun onOtherError(e: Throwable) {
                        onFail?.invoke(e.message)
                    }
                })
        }
    }
}
