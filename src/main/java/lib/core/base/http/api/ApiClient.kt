package lib.core.base.http.api

import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.service.IUserService
import io.reactivex.Observable

/**
 * The app's single calls to the server.
 */
object ApiClient {
    private val userService: IUserService
        get() = RetrofitProvider.getGwRetrofit().create(IUserService::class.java)

    /** Passes while the server still holds the stored session. */
    @JvmStatic
    fun checkSession(): Observable<Any> {
        val params = HashMap<String, Any>()
        params["sessionid"] = UserSession.getSessionId() ?: ""
        return userService.checkSession(params)
    }
}
