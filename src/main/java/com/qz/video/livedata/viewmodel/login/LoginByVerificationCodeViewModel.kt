/*
 * Drives the phone-code login and a re-login by session. sendVerificationCode posts the returned
 * SMSEntity and runs a 60-second countdown through CountDownListener. The screen passes that
 * smsId, with the typed code, to loginByVerificationCode, which posts the LoginEntity when
 * userLoginNew reports success. The companion's loginWithSession needs no instance: it posts an
 * account and a session key to the gateway, stores the new session and profile, then calls back.
 */
package com.qz.video.livedata.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.video.common.listener.countdown.CountDownListener
import com.brivatix.common.util.ResponseTransformer
import com.brivatix.common.util.ToastUtil
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ApiObserver
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.qz.video.activity_new.utils.userLoginNew
import com.talteren.network.bean.LoginEntity
import com.talteren.network.bean.SMSEntity
import com.talteren.network.repository.enums.SMSType
import com.talteren.network.repository.sms.SmsRepository
import io.reactivex.disposables.Disposable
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
    /**
     * This screen's own loading contract, separate from the network library's LoadingListener;
     * dismissLoading is its closing call.
     */
    interface LoadingListener {
        fun showLoading()

        fun dismissLoading()
    }

    private var countDownListener: CountDownListener? = null
    private var loadingListener: LoadingListener? = null
    private var countDown: Disposable? = null
    private val smsLiveData = MutableLiveData<SMSEntity>()
    /**
     * Typed nullable so that the entity from userLoginNew's callback is posted as given, null
     * included, whenever success is true.
     */
    private val loginLiveData = MutableLiveData<LoginEntity?>()

    fun setCountDownListener(listener: CountDownListener) {
        countDownListener = listener
    }

    fun setLoadingListener(listener: LoadingListener) {
        loadingListener = listener
    }

    /** The last code sent; its smsId goes with the login. */
    fun getSmsLiveData(): LiveData<SMSEntity> = smsLiveData

    /** Set once the login succeeded. */
    fun getLoginLiveData(): LiveData<LoginEntity?> = loginLiveData

    /** Sends a code (a login code unless another type is given) to the phone, then counts 60 seconds before another can be asked for. */
    fun sendVerificationCode(phone: String, countryCode: String, type: SMSType = SMSType.LOGIN_BY_VERIFICATION_CODE) {
        // Dismissed in each of the three callbacks below, whichever way the request ends.
        loadingListener?.showLoading()
        SmsRepository.sendSms(countryCode, phone, type).subscribe(object : ApiObserver<SMSEntity>() {
            override fun onSuccess(data: SMSEntity) {
                loadingListener?.dismissLoading()
                smsLiveData.value = data
                countDownListener?.onStart()
                // The count's values reach onTick as strings, and the register screen adds the
                // "s". onFinish lets a new code be asked for.
                countDown = ResponseTransformer.countdown(60).subscribe(
                    { countDownListener?.onTick(it.toString()) }, {}, { countDownListener?.onFinish() })
            }

            override fun onError(response: BaseResponse<SMSEntity>) {
                loadingListener?.dismissLoading()
                ToastUtil.show(EVBaseNetworkClient.getContext(), response.message)
            }

            override fun onNetworkError(e: Throwable) {
                loadingListener?.dismissLoading()
                ToastUtil.show(EVBaseNetworkClient.getContext(), "请求失败，请稍后重试...")
            }
        })
    }

    /** Logs in with the code sent to the phone ("countryCode_number"). */
    fun loginByVerificationCode(smsId: Int, code: String, phone: String) {
        loadingListener?.showLoading()
        // The keys use the auth.* form. smsId is sent as text, so 1234 goes as "1234". authType is
        // PHONE with a token here, where the login after registering uses NAME with a password.
        val params = mapOf("auth.authType" to "PHONE", "auth.phone" to phone, "auth.token" to code, "auth.smsId" to smsId.toString())
        // Runs against the activity on top of the stack, not a context this ViewModel holds. The
        // loading is dismissed in onFinish, and only success decides whether the entity is posted.
        userLoginNew(ActivityStack.getInstance().getTopActivity(), params, true, { success, _, entity ->
            if (success) loginLiveData.value = entity
        }, onFinish = { loadingListener?.dismissLoading() })
    }

    override fun onCleared() {
        countDown?.dispose()
    }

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
            // A new service proxy is created on each call. The request runs on the io scheduler
            // and the callbacks come on the main thread, so both callbacks may touch views.
            RetrofitProvider.getGwRetrofit().create(SessionLoginService::class.java).loginWithSession(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<LoginResult, Any>() {
                    override fun onSuccess(t: LoginResult) {
                        // The session is stored before the profile and before the caller's
                        // callback, so onSuccess already sees the new session. The user's name
                        // becomes the session name, or null when no user came back.
                        UserSession.setSession(t.sessionid, t.user?.name, account, sessionKey)
                        AppLocalConfig.updateUserInfo(t.user)
                        onSuccess?.invoke(t.user)
                    }

                    override fun onFail(response: FailResponse<Any>?) {
                        // A null response gives onFail a null message.
                        onFail?.invoke(response?.message)
                    }

                    override fun onOtherError(e: Throwable) {
                        onFail?.invoke(e.message)
                    }
                })
        }
    }
}
