package lib.core.base.http.api

import com.talteren.network.repository.UserRepository
import io.reactivex.Observable

/**
 * The app's single calls to the server.
 */
object ApiClient {
    /** Passes while the server still holds the stored session. */
    @JvmStatic
    fun checkSession(): Observable<Any> = UserRepository.checkSession()
}
