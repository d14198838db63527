package lib.core.base.http.api

import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.lorvedor.module.livestudio.bean.solo.AnchorCallEntity2
import com.obtavo.lib_base.net.RetrofitClient
import com.qz.video.bean.FansMemberEntity
import com.qz.video.bean.FansOptionsEntity
import com.qz.video.bean.FindEntity
import com.qz.video.bean.guard.GuardImageInfo
import com.qz.video.bean.guard.GuardListEntityArray
import com.qz.video.bean.guard.GuardManager
import com.qz.video.bean.guard.GuardOptionsEntity
import com.qz.video.bean.pay.BuyFanResultEntity
import com.qz.video.bean.solo2.SoloArrayEntity
import com.qz.video.bean.video2.LiveAuth
import com.talteren.network.api.gateway.CashService
import com.talteren.network.bean.PageBean
import com.talteren.network.repository.BaseRepository
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.talteren.network.response.VideoInfo
import com.talteren.network.service.FansService
import com.talteren.network.service.GuardService
import com.talteren.network.service.IUserService
import com.talteren.network.service.SoloService
import com.talteren.network.service.VideoListService
import io.reactivex.Observable

/**
 * The app's single calls to the server. Every call carries the session id; null values are left out.
 */
object ApiClient : BaseRepository() {
    private val userService: IUserService
        get() = RetrofitClient.getGwRetrofit().create(IUserService::class.java)
    private val soloService: SoloService
        get() = RetrofitClient.getGwRetrofit().create(SoloService::class.java)
    private val guardService: GuardService
        get() = RetrofitClient.getGwRetrofit().create(GuardService::class.java)
    private val fansService: FansService
        get() = RetrofitClient.getGwRetrofit().create(FansService::class.java)
    private val cashService: CashService
        get() = RetrofitClient.getGwRetrofit().create(CashService::class.java)
    private val videoListService: VideoListService
        get() = RetrofitClient.getGwRetrofit().create(VideoListService::class.java)

    private fun params(vararg pairs: Pair<String, Any?>): HashMap<String, Any> {
        val map = makeBasicParams()
        pairs.forEach { (key, value) -> if (value != null) map[key] = value }
        return map
    }

    /** Passes while the server still holds the stored session. */
    @JvmStatic
    fun checkSession(): Observable<Any> = UserRepository.checkSession()

    /** 修改资料: only the fields given change */
    @JvmStatic
    fun editUserInfo(fields: Map<String, String?>): Observable<Any> =
        userService.editUserInfo(params(*fields.toList().toTypedArray()))

    /** 头像: the file name the upload answered */
    @JvmStatic
    fun setUserLogo(filename: String?): Observable<Any> = userService.setUserLogo(params("filename" to filename))

    @JvmStatic
    fun fetchUserInfo(name: String?): Observable<UserInfoEntity> = UserRepository.getUserInfo(name)

    /** 用户的发现动态, from start */
    @JvmStatic
    fun getUserFindList(start: Int, name: String?, page: Int): Observable<PageBean<FindEntity>> =
        userService.getUserFindList(params("start" to start, "name" to name, "page" to page))

    /** 形象展示: the uploaded files (their stored names) added to the user's images */
    @JvmStatic
    fun addPersonalImages(filenames: List<String>): Observable<Any> =
        userService.addPersonalImages(params("images" to filenames.joinToString(",")))

    /** The user's playbacks, count of them from start */
    @JvmStatic
    fun getUserVideos(name: String, start: Int, count: Int): Observable<PageBean<VideoInfo>> =
        videoListService.userVideos(params("name" to name, "start" to start, "count" to count))

    /** 发布权限: what the user still lacks for the type of publishing */
    @JvmStatic
    fun getLiveAuth(type: Int): Observable<LiveAuth> = userService.getLiveAuth(params("type" to type))

    /** 封面墙: shows the cover id first */
    @JvmStatic
    fun setActiveCoverWall(id: Int): Observable<Any> = userService.setActiveCoverWall(params("id" to id))

    /** 解绑银行卡, delivered on the main thread */
    @JvmStatic
    fun unbindBankCard(): Observable<Any> = ResponseTransformer.transform(cashService.unbindBankCard(params()))

    /** 主播开启一对一, goneTime: how long it stays open */
    @JvmStatic
    fun startAnchorCall(goneTime: Int, extra: String): Observable<AnchorCallEntity2> =
        soloService.startAnchorCall(params("goneTime" to goneTime, "extra" to extra))

    @JvmStatic
    fun stopAnchorCall(extra: String): Observable<Any> = soloService.stopAnchorCall(params("extra" to extra))

    /** 主播应答 clientName 的连线请求 */
    @JvmStatic
    fun replySoloCall(clientName: String, accept: Boolean): Observable<AnchorAcceptSoloEntity2> =
        soloService.replySoloCall(params("clientName" to clientName, "accept" to if (accept) 1 else 0))

    /** 上报本次连线的 id; join, heartbeat and quit act on it */
    @JvmStatic
    fun reportSoloId(soloId: String?): Observable<Any> = soloService.reportSoloId(params("soloId" to soloId))

    @JvmStatic
    fun joinSolo(): Observable<Any> = soloService.joinSolo(params())

    @JvmStatic
    fun heartbeat(): Observable<Any> = soloService.heartbeat(params())

    @JvmStatic
    fun quitSolo(): Observable<Any> = soloService.quitSolo(params())

    /** 一对一主播列表 */
    @JvmStatic
    fun getSoloList(start: Int, count: Int, type: String): Observable<SoloArrayEntity> =
        soloService.getSoloList(params("start" to start, "count" to count, "type" to type))

    /** The guard options asked last; a guard list asked after them is sent once they have answered. */
    private var guardOptions: Observable<GuardOptionsEntity> = Observable.empty()

    @JvmStatic
    fun getGuardOptions(anchorId: String?): Observable<GuardOptionsEntity> =
        guardService.getGuardOptions(params("anchorId" to anchorId)).cache().also { guardOptions = it }

    @JvmStatic
    fun fetchGuardOptions(anchorName: String?): Observable<GuardOptionsEntity> = getGuardOptions(anchorName)

    /**
     * 主播的守护, delivered on the main thread after the guard options asked before it (the guard dialog builds its
     * list on their answer)
     */
    @JvmStatic
    fun getGuardList(anchorId: String?, start: Int, count: Int): Observable<PageBean<GuardListEntityArray.GuardEntity>> =
        ResponseTransformer.transform(guardOptions.ignoreElements().onErrorComplete()
            .andThen(guardService.getGuardList(params("anchorId" to anchorId, "start" to start, "count" to count))))

    /** 当前用户的守护管理员, delivered on the main thread */
    @JvmStatic
    fun getGuardManagers(): Observable<GuardManager> = ResponseTransformer.transform(guardService.getGuardManagers(params()))

    /** 守护形象; "0" for the default image */
    @JvmStatic
    fun setGuardImage(imgId: String, anchorName: String?): Observable<Any> =
        guardService.setGuardImage(params("imgId" to imgId, "anchorName" to anchorName))

    /** 守护形象: those held, or with upgrade those of the levels above */
    @JvmStatic
    fun getGuardImages(anchorName: String?, upgrade: Boolean): Observable<GuardImageInfo> =
        guardService.getGuardImages(params("anchorName" to anchorName, "upgrade" to if (upgrade) 1 else 0))

    @JvmStatic
    fun getFansOptions(anchorId: String?): Observable<FansOptionsEntity> = fansService.getFansOptions(params("anchorId" to anchorId))

    @JvmStatic
    fun fetchFansOptions(anchorName: String?): Observable<FansOptionsEntity> = getFansOptions(anchorName)

    /** 加入粉丝团 at level (1 based), name: the anchor's display name */
    @JvmStatic
    fun joinFansGroup(anchorId: String?, level: Int, name: String?): Observable<BuyFanResultEntity> =
        fansService.joinFansGroup(params("anchorId" to anchorId, "level" to level, "name" to name))

    @JvmStatic
    fun getFansMembers(start: Int, anchorId: String?): Observable<FansMemberEntity> =
        fansService.getFansMembers(params("start" to start, "anchorId" to anchorId))
}
