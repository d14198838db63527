/*
 * Wraps chat, anchor-task and lottery POST endpoints of the gateway Retrofit behind static calls.
 * Each public call copies its parameters, adds the session id with withSession, passes them to a
 * Service proxy built on demand, and applies schedule so the request runs on io and answers on the
 * main thread. Nothing is sent until the returned Observable is subscribed. reportUser alone takes
 * the raw body and parses it itself with Gson into JsonApi<Any>, closing the body once read.
 */
package lib.base.common.network.service.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lorvedor.module.livestudio.bean.message.AnchorTask
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.mvp.bean.ContributorBean
import com.qz.video.mvp.bean.JsonApi
import com.qz.video.mvp.bean.SlideBean
import com.qz.video.mvp.bean.TencentPkSign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Contributor ranks, the blacklist, and the room and call requests; each call runs on io and answers on the main thread.
 */
object ChatApi {
    private interface Service {
        @FormUrlEncoded
        @POST("chat/getContributors")
        fun getContributors(@FieldMap params: Map<String, String>): Observable<ContributorBean>

        @FormUrlEncoded
        @POST("chat/addToBlacklist")
        fun addToBlacklist(@FieldMap params: Map<String, String>): Observable<SlideBean>

        @FormUrlEncoded
        @POST("chat/removeFromBlacklist")
        fun removeFromBlacklist(@FieldMap params: Map<String, String>): Observable<SlideBean>

        @FormUrlEncoded
        @POST("chat/getSpikeContributionInfo")
        fun getSpikeContributionInfo(@FieldMap params: Map<String, String>): Observable<SpikeContributionInfo>

        @FormUrlEncoded
        @POST("chat/getContributionNum")
        fun getContributionNum(@FieldMap params: Map<String, String>): Observable<ContributionNumBean>

        @FormUrlEncoded
        @POST("anchorTask/anchorTasks")
        fun getAnchorTasks(@FieldMap params: Map<String, String>): Observable<ArrayList<AnchorTask>>

        /**
         * Kept as a raw ResponseBody because reportUser parses it itself, so the whole parsed
         * JsonApi reaches onNext whatever its content.
         */
        @FormUrlEncoded
        @POST("chat/reportUser")
        fun reportUser(@FieldMap params: Map<String, String>): Observable<ResponseBody>

        @FormUrlEncoded
        @POST("chat/fetchTencentSign")
        fun fetchTencentSign(@FieldMap params: Map<String, String>): Observable<TencentPkSign>

        @FormUrlEncoded
        @POST("chat/soloHeartbeat")
        fun soloHeartbeat(@FieldMap params: Map<String, String>): Observable<Any>

        /**
         * Left as a Gson JsonObject; drawLottery passes it on unparsed.
         */
        @FormUrlEncoded
        @POST("chat/drawLottery")
        fun drawLottery(@FieldMap params: Map<String, String>): Observable<JsonObject>
    }

    /**
     * A getter, so every call asks RetrofitProvider for the gateway Retrofit and creates a new
     * proxy instead of keeping one.
     */
    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    /**
     * Copies into a new HashMap, so the caller's map, possibly an immutable one from mapOf, is
     * never changed. A sessionid already in params is overwritten, and a missing session is sent
     * as an empty string.
     */
    private fun withSession(params: Map<String, String>): Map<String, String> =
        HashMap(params).apply { put("sessionid", UserSession.getSessionId() ?: "") }

    /**
     * subscribeOn puts the request on io; observeOn moves onNext, onError and onComplete to the
     * main thread.
     */
    private fun <T> schedule(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** A page of [params]'s anchor ("name") contributors for a rank type, with the caller's own rank. */
    @JvmStatic
    fun getContributors(params: Map<String, String>): Observable<ContributorBean> =
        schedule(service.getContributors(withSession(params)))

    /** What [rankName] needs to pass a place on [anchorName]'s [type] rank. */
    @JvmStatic
    fun getSpikeContributionInfo(rankName: String?, type: String?, anchorName: String?, vid: String?): Observable<SpikeContributionInfo> =
        schedule(service.getSpikeContributionInfo(withSession(mapOf(
            "rankName" to (rankName ?: ""), "type" to (type ?: ""), "anchorName" to (anchorName ?: ""), "vid" to (vid ?: "")
        ))))

    /** How many places each rank type shows. */
    @JvmStatic
    fun getContributionNum(): Observable<ContributionNumBean> =
        schedule(service.getContributionNum(withSession(emptyMap())))

    /** The tasks of the anchor [name], with their progress. */
    @JvmStatic
    fun getAnchorTasks(name: String): Observable<ArrayList<AnchorTask>> =
        schedule(service.getAnchorTasks(withSession(mapOf("name" to name))))

    /**
     * A null name is sent as an empty string; the SlideBean answer is passed on as parsed.
     */
    @JvmStatic
    fun addToBlacklist(name: String?): Observable<SlideBean> =
        schedule(service.addToBlacklist(withSession(mapOf("name" to (name ?: "")))))

    /**
     * Same parameters as addToBlacklist, against the removal path.
     */
    @JvmStatic
    fun removeFromBlacklist(name: String?): Observable<SlideBean> =
        schedule(service.removeFromBlacklist(withSession(mapOf("name" to (name ?: "")))))

    /** The whole answer, so a refusal's message can be shown too. */
    @JvmStatic
    fun reportUser(type: String, content: String?): Observable<JsonApi<Any>> =
        schedule(service.reportUser(withSession(mapOf("type" to type, "content" to (content ?: ""))))
            .map { body -> body.use { Gson().fromJson<JsonApi<Any>>(it.charStream(), object : TypeToken<JsonApi<Any>>() {}.type) } })

    /** The TRTC signature the user enters a room with. */
    @JvmStatic
    fun fetchTencentSign(userName: String?): Observable<TencentPkSign> =
        schedule(service.fetchTencentSign(withSession(mapOf("name" to (userName ?: "")))))

    /** Tells the server the anchor's solo stays open. */
    @JvmStatic
    fun soloHeartbeat(soloId: String?): Observable<Any> =
        schedule(service.soloHeartbeat(withSession(mapOf("solo_id" to (soloId ?: "")))))

    /** One draw of the room's lottery: the prize won. */
    @JvmStatic
    fun drawLottery(vid: String?): Observable<JsonObject> =
        schedule(service.drawLottery(withSession(mapOf("vid" to (vid ?: "")))))
}
