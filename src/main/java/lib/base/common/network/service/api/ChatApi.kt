package lib.base.common.network.service.api

import com.lorvedor.module.livestudio.bean.message.AnchorTask
import com.lorvedor.module.livestudio.bean.message.ContributionNumBean
import com.lorvedor.module.livestudio.bean.message.SpikeContributionInfo
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.mvp.bean.ContributorBean
import com.qz.video.mvp.bean.SlideBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Contributor ranks and the blacklist; each call runs on io and answers on the main thread.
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
    }

    private val service: Service
        get() = RetrofitProvider.getGwRetrofit().create(Service::class.java)

    private fun withSession(params: Map<String, String>): Map<String, String> =
        HashMap(params).apply { put("sessionid", UserSession.getSessionId() ?: "") }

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

    @JvmStatic
    fun addToBlacklist(name: String?): Observable<SlideBean> =
        schedule(service.addToBlacklist(withSession(mapOf("name" to (name ?: "")))))

    @JvmStatic
    fun removeFromBlacklist(name: String?): Observable<SlideBean> =
        schedule(service.removeFromBlacklist(withSession(mapOf("name" to (name ?: "")))))
}
