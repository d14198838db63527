package com.lorvedor.module.immodule.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.module.immodule.bean.FollowFriendObserver
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.talteren.network.repository.FollowFriendRepository
import com.talteren.network.response.FollowFriendEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Following the people around a chat: each follow's outcome is posted to getFollowFriendData().
 */
class ChatSurroundingModel : ViewModel() {
    private val followFriendData = MutableLiveData<FollowFriendObserver>()

    fun getFollowFriendData(): LiveData<FollowFriendObserver> = followFriendData

    /** Follows [name]; type says where the follow was asked from and is not sent. */
    fun loadFriends(type: Int, name: String) {
        FollowFriendRepository.searchFollowFriends(name, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<FollowFriendEntity, Any>() {
                override fun onSuccess(t: FollowFriendEntity) {
                    followFriendData.value = FollowFriendObserver(t.data)
                }
            })
    }
}
