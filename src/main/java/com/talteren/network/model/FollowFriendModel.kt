/*
 * Follows or unfollows a user. Both public calls go through setFollow, which passes a flag to
 * FollowFriendRepository, runs the request on an IO thread and returns the result on the main
 * thread.
 */
package com.talteren.network.model

import androidx.lifecycle.ViewModel
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.talteren.network.repository.FollowFriendRepository
import com.talteren.network.response.FollowFriendEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Follows and unfollows a user; onSuccess runs once the server agreed, a refusal is toasted.
 */
class FollowFriendModel : ViewModel() {

    fun follow(name: String, vid: String, onSuccess: () -> Unit) {
        setFollow(name, vid, true, onSuccess)
    }

    fun unfollow(name: String, vid: String, onSuccess: () -> Unit) {
        setFollow(name, vid, false, onSuccess)
    }

    private fun setFollow(name: String, vid: String, follow: Boolean, onSuccess: () -> Unit) {
        // follow is true when called from follow and false when called from unfollow; nothing is
        // sent until subscribe below.
        FollowFriendRepository.follow(name, vid, follow)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<FollowFriendEntity, Any>() {
                // The returned entity is not read, so the callback runs on the main thread for any
                // success the observer reports.
                override fun onSuccess(t: FollowFriendEntity) = onSuccess()

                override fun onFail(response: FailResponse<Any>?) {
                    // The context comes from the network client, not from a screen; a null
                    // response gives a null message.
                    ToastUtils2.show(EVBaseNetworkClient.getContext(), response?.message)
                }
            })
    }
}
