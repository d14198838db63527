package core.common.base.network.api.service

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.mvp.bean.JsonApi
import com.qz.video.mvp.bean.TencentPkSign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 直播间 / 连线相关接口。结果在主线程交付。
 */
object ChatApi {
    private interface ChatService {
        @FormUrlEncoded
        @POST("chat/reportUser")
        fun reportUser(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ResponseBody>

        @FormUrlEncoded
        @POST("chat/fetchTencentSign")
        fun fetchTencentSign(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<TencentPkSign>

        @FormUrlEncoded
        @POST("chat/soloHeartbeat")
        fun soloHeartbeat(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>

        @FormUrlEncoded
        @POST("chat/drawLottery")
        fun drawLottery(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<JsonObject>
    }

    private val service: ChatService
        get() = RetrofitProvider.getGwRetrofit().create(ChatService::class.java)

    private fun params(vararg pairs: Pair<String, Any?>): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["sessionid"] = UserSession.getSessionId() ?: ""
        for ((key, value) in pairs) {
            map[key] = value ?: ""
        }
        return map
    }

    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The whole answer, so a refusal's message can be shown too. */
    @JvmStatic
    fun reportUser(type: String, content: String?): Observable<JsonApi<Any>> =
        service.reportUser(params("type" to type, "content" to content))
            .map { body -> body.use { Gson().fromJson<JsonApi<Any>>(it.charStream(), object : TypeToken<JsonApi<Any>>() {}.type) } }
            .onMain()

    /** The TRTC signature the user enters a room with. */
    @JvmStatic
    fun fetchTencentSign(userName: String?): Observable<TencentPkSign> =
        service.fetchTencentSign(params("name" to userName)).onMain()

    /** Tells the server the anchor's solo stays open. */
    @JvmStatic
    fun soloHeartbeat(soloId: String?): Observable<Any> =
        service.soloHeartbeat(params("solo_id" to soloId)).onMain()

    /** One draw of the room's lottery: the prize won. */
    @JvmStatic
    fun drawLottery(vid: String?): Observable<JsonObject> =
        service.drawLottery(params("vid" to vid)).onMain()
}
