/*
 * Holds the LiveData a friend-finding screen observes and fills it from repositories: banners
 * filtered to showPage 3, a paged list of users from an Rx call, and quick-join and hot-spot data
 * that reload themselves on timers. The coroutine scopes of the timed loads are kept so refreshAll
 * can cancel a running cycle before starting a new one.
 */
package com.talteren.network.model

import androidx.lifecycle.MutableLiveData
import com.talteren.network.bean.HotSpotEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.QuickJoinEntity
import com.talteren.network.bean.SeekUserBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.jetpackmvvm.launchRequest
import com.talteren.network.repository.remote.CycleRepository
import com.talteren.network.repository.remote.FriendsRepository
import com.talteren.network.repository.remote.SeekRepository
import com.talteren.network.response.BannerInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

class MakeFriendViewModel : BaseViewModel() {
    val banners = MutableLiveData<List<BannerInfoEntity>>()
    val seekUsers = MutableLiveData<PageBean<SeekUserBean>>()
    /**
     * Page cursor passed to seekUsersByGender; refreshAll resets it to 0 and SeekUserObserver
     * replaces it with the response's next value.
     */
    internal var page = 0
    var seekType = 3
    val quickJoin = MutableLiveData<QuickJoinEntity>()
    val hotSpots = MutableLiveData<List<HotSpotEntity>>()

    fun loadBanners() = launchRequest(
        { CycleRepository.bannerList() },
        { banners.postValue(it.filter { banner -> banner.showPage == 3 }) }
    )

    private var quickJoinJob: CoroutineScope? = null
    private var hotSpotJob: CoroutineScope? = null
    private var previousHotSpotJob: CoroutineScope? = null

    // Loads hot spots after the given delay and schedules the next load three minutes later
    fun loadHotSpot(delay: Long = 0) {
        previousHotSpotJob?.cancel()
        launchRequest(
            {
                // Keeps the request block's scope so a later refreshAll can cancel both the
                // pending delay and the reload chain.
                hotSpotJob = this
                delay(delay)
                FriendsRepository.hotSpots()
            },
            {
                hotSpots.postValue(it)
                // Each success schedules the next load, so one call starts a chain that repeats
                // every 180000 ms until its scope is cancelled.
                loadHotSpot(3 * 60 * 1000L)
            },
            {})
    }

    fun refreshSeekUsers() = loadSeekUsers(true)
    /**
     * The refresh flag becomes the result page's isLoadMore: false from refreshAll and true from
     * refreshSeekUsers.
     */
    private fun loadSeekUsers(refresh: Boolean, onFinish: (()->Unit)? = null) {
        SeekRepository
            .seekUsersByGender(page, 20, seekType)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SeekUserObserver(refresh, this, onFinish))
    }

    // Loads the quick join entry after the given delay and schedules the next load ten minutes later
    fun loadQuickJoin(delay: Long = 0) {
        launchRequest(
            {
                quickJoinJob = this
                delay(delay)
                FriendsRepository.quickJoin()
            },
            {
                quickJoin.postValue(it)
                // As with hot spots, each success re-arms the load, here after 600000 ms.
                loadQuickJoin(10 * 60 * 1000L)
            },
            {})
    }

    fun refreshAll() {
        loadBanners()
        page = 0
        loadSeekUsers(false)
        quickJoinJob?.cancel()
        loadQuickJoin()
        hotSpotJob?.cancel()
        loadHotSpot()
    }
}
