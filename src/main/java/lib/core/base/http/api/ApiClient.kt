package lib.core.base.http.api

import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.lorvedor.module.livestudio.bean.solo.AnchorCallEntity2
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.repository.UserRepository
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's single calls to the server.
 */
object ApiClient {
    private interface AnchorCallService {
        @FormUrlEncoded
        @POST("anchorCall/startAnchorCall")
        fun startAnchorCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorCallEntity2>

        @FormUrlEncoded
        @POST("anchorCall/stopAnchorCall")
        fun stopAnchorCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

        @FormUrlEncoded
        @POST("anchorCall/replySoloCall")
        fun replySoloCall(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorAcceptSoloEntity2>
    }

    private val anchorCalls: AnchorCallService
        get() = RetrofitProvider.getGwRetrofit().create(AnchorCallService::class.java)

    private fun params(vararg pairs: Pair<String, Any>): Map<String, Any> =
        hashMapOf<String, Any>("sessionid" to (UserSession.getSessionId() ?: "")).apply { putAll(pairs) }

    /** Passes while the server still holds the stored session. */
    @JvmStatic
    fun checkSession(): Observable<Any> = UserRepository.checkSession()

    /** Opens the anchor's solo mode for goneTime; the answer carries the solo id and the heartbeat interval. */
    @JvmStatic
    fun startAnchorCall(goneTime: Int, vid: String): Observable<AnchorCallEntity2> =
        anchorCalls.startAnchorCall(params("goneTime" to goneTime, "vid" to vid))

    @JvmStatic
    fun stopAnchorCall(vid: String): Observable<Any> = anchorCalls.stopAnchorCall(params("vid" to vid))

    /** Accepts or refuses the call of the user name; an accepted call answers with the solo to join. */
    @JvmStatic
    fun replySoloCall(name: String, accept: Boolean): Observable<AnchorAcceptSoloEntity2> =
        anchorCalls.replySoloCall(params("name" to name, "accept" to if (accept) 1 else 0))
}
