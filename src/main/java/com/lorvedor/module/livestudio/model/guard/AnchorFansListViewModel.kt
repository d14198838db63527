/*
 * Loads an anchor's fans group in pages. It counts the members received since the last refresh to
 * tell whether more remain. It also posts the outcome of each follow and renew request to its own
 * LiveData. Every request uses the anchor name set last, and all of them are held in one
 * CompositeDisposable that is cleared with the model.
 */
package com.lorvedor.module.livestudio.model.guard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.FansList
import com.talteren.network.jetpackmvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * An anchor's fans group page by page: the group, the caller's level and its members; following
 * members and renewing a membership.
 */
class AnchorFansListViewModel : BaseViewModel() {

    /** One page of the group; hasMore when members are left to load. */
    class FansPage(val bean: FansList?, val hasMore: Boolean)

    /** The row a follow request was for, and whether it now follows. */
    class FollowResult(val positon: Int, val isFollow: Boolean)

    private val fansList = MutableLiveData<FansPage>()
    private val renewed = MutableLiveData<Any>()
    private val followed = MutableLiveData<FollowResult>()
    private var anchorName = ""
    /**
     * The offset the server gave for the following page; loadMore starts from it.
     */
    private var next = 0
    /**
     * The number of members received since the last refresh, compared with the server's total.
     */
    private var loaded = 0
    private val requests = CompositeDisposable()

    fun fansListData(): LiveData<FansPage> = fansList

    fun renewSuccess(): LiveData<Any> = renewed

    fun followResult(): LiveData<FollowResult> = followed

    fun setAnchorName(anchorName: String) {
        this.anchorName = anchorName
    }

    fun refresh() {
        loadPage(0)
    }

    fun loadMore() {
        loadPage(next)
    }

    /**
     * On failure a page without a bean is posted. It keeps the last hasMore, so the view can still
     * offer to load more.
     */
    private fun loadPage(start: Int) {
        requests.add(
            GiftApi.GuardTimeService.getFansMembers(anchorName, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val page = it.memberList
                    // A start of 0 resets the count. For example, pages of 20 and 15 members make
                    // loaded 35, and with a total of 35 hasMore becomes false.
                    loaded = (if (start == 0) 0 else loaded) + (page?.list?.size ?: 0)
                    // When the server gives no next, the same start is kept, so a later loadMore
                    // asks for this page again.
                    next = page?.next ?: start
                    fansList.value = FansPage(it, loaded < (page?.total ?: 0))
                }, { fansList.value = FansPage(null, fansList.value?.hasMore ?: false) })
        )
    }

    fun follow(position: Int, name: String) {
        follow(position, name, true)
    }

    fun unfollow(position: Int, name: String) {
        follow(position, name, false)
    }

    /**
     * The result reports the state that was asked for, not one read back from the server. A failed
     * request posts nothing.
     */
    private fun follow(position: Int, name: String, follow: Boolean) {
        requests.add(
            GiftApi.GuardTimeService.follow(name, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ followed.value = FollowResult(position, follow) }, {})
        )
    }

    /**
     * Renews name's membership of the given type in the room vid.
     */
    fun renew(name: String, type: String, vid: String) {
        // The request uses the anchorName set on the model. Success posts the server's answer, and
        // failure posts nothing.
        requests.add(
            GiftApi.GuardTimeService.renewFans(anchorName, name, type, vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ renewed.value = it }, {})
        )
    }

    override fun onCleared() {
        requests.clear()
    }
}
