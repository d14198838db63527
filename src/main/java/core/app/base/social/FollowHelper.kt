/*
 * Sends a follow (action 1) or unfollow (action 0) request for one user name through the gateway
 * Retrofit with the current session id; the answer arrives on the main thread, where success goes
 * to the caller's callback and failure only shows the failure's message as a toast.
 */
package core.app.base.social

import android.content.Context
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.response.FollowFriendEntity
import com.talteren.network.service.FollowFriendService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Follows and unfollows users.
 */
object FollowHelper {

    /** Follows [name] when [follow] is true, else unfollows; [onDone] runs once the server agreed. */
    @JvmStatic
    fun setFollow(context: Context, name: String?, follow: Boolean, onDone: (FollowFriendEntity) -> Unit) {
        // A null session id or name is sent as an empty string rather than left out, so
        // setFollow(ctx, null, true, cb) still posts name="" and action=1.
        val params = HashMap<String, Any>()
        params["sessionid"] = UserSession.getSessionId() ?: ""
        params["name"] = name ?: ""
        params["action"] = if (follow) 1 else 0
        RetrofitProvider.getGwRetrofit().create(FollowFriendService::class.java).follow(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<FollowFriendEntity, Any>() {
                override fun onSuccess(t: FollowFriendEntity) {
                    onDone(t)
                }

                // onDone is not called on failure, so a caller that updates its state in onDone
                // keeps its old state.
                override fun onFail(response: FailResponse<Any>?) {
                    ToastUtils2.show(context, response?.message)
                }
            })
    }
}
