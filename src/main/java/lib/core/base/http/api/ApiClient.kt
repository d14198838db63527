package lib.core.base.http.api

import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.qz.video.bean.FansOptionsEntity
import com.qz.video.bean.guard.GuardImageInfo
import com.qz.video.bean.guard.GuardOptionsEntity
import com.qz.video.bean.video2.LiveAuth
import com.talteren.network.repository.UserRepository
import com.talteren.network.service.IUserService
import io.reactivex.Observable

/**
 * The app's single calls to the server.
 */
object ApiClient {
    /** Passes while the server still holds the stored session. */
    @JvmStatic
    fun checkSession(): Observable<Any> = UserRepository.checkSession()

    private val userService: IUserService
        get() = RetrofitProvider.getGwRetrofit().create(IUserService::class.java)

    private fun params(vararg pairs: Pair<String, Any>): HashMap<String, Any> =
        hashMapOf<String, Any>("sessionid" to (UserSession.getSessionId() ?: "")).apply { putAll(pairs) }

    /** Whether the user may publish; [type] 4 asks about posts. */
    @JvmStatic
    fun getLiveAuth(type: Int): Observable<LiveAuth> = userService.getLiveAuth(params("type" to type))

    /** The fan group prices of the anchor [name]. */
    @JvmStatic
    fun getFansOptions(name: String?): Observable<FansOptionsEntity> = userService.getFansOptions(params("name" to (name ?: "")))

    /** The guard levels and prices of the anchor [name]. */
    @JvmStatic
    fun getGuardOptions(name: String?): Observable<GuardOptionsEntity> = userService.getGuardOptions(params("name" to (name ?: "")))

    /** Makes the cover [id] the one the user centre shows first. */
    @JvmStatic
    fun setActiveCoverWall(id: Int): Observable<Any> = userService.setActiveCoverWall(params("id" to id))

    /** The guard images of the anchor [name]: those held, or with [upgrade] those a higher level opens. */
    @JvmStatic
    fun getGuardImages(name: String?, upgrade: Boolean): Observable<GuardImageInfo> =
        userService.getGuardImages(params("name" to (name ?: ""), "upgrade" to if (upgrade) 1 else 0))

    /** Shows the guard image [imageId] in the anchor [name]'s room; "0" hides it. */
    @JvmStatic
    fun setGuardImage(imageId: String, name: String?): Observable<Any> =
        userService.setGuardImage(params("imageId" to imageId, "name" to (name ?: "")))

    /** Saves the given profile fields of the signed-in user. */
    @JvmStatic
    fun editUserInfo(fields: Map<String, String?>): Observable<Any> =
        userService.editUserInfo(params().apply { fields.forEach { (key, value) -> put(key, value ?: "") } })

    /** Makes the uploaded file [filename] the user's avatar. */
    @JvmStatic
    fun setUserLogo(filename: String?): Observable<Any> = userService.setUserLogo(params("filename" to (filename ?: "")))
}
