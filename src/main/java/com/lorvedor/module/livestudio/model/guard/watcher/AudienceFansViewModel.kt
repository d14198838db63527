package com.lorvedor.module.livestudio.model.guard.watcher

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import com.talteren.network.jetpackmvvm.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A viewer's side of an anchor's fans group: the group and its join options, and joining (or
 * renewing) with one of them.
 */
class AudienceFansViewModel : BaseViewModel() {
    private val fansOptions = MutableLiveData<FansOptionsResponse>()
    private val joinResult = MutableLiveData<Any>()
    private var anchorName = ""
    private var vid = ""
    private val requests = CompositeDisposable()

    fun getFansOptionsLiveData(): LiveData<FansOptionsResponse> = fansOptions

    fun getJoinResultLiveData(): LiveData<Any> = joinResult

    fun setAnchorName(anchorName: String) {
        this.anchorName = anchorName
    }

    fun setVid(vid: String) {
        this.vid = vid
    }

    fun loadFansOptions() {
        requests.add(
            GiftApi.GuardTimeService.getFansOptions(anchorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ fansOptions.value = it }, { Log.e("AudienceFansViewModel", "Failed to load fans options", it) })
        )
    }

    /**
     * Joins the group with the option of costType; the options are loaded again after, with the new
     * expiry.
     */
    fun openFans(costType: String) {
        requests.add(
            GiftApi.GuardTimeService.openFans(anchorName, costType, vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    joinResult.value = it
                    loadFansOptions()
                }, {})
        )
    }

    override fun onCleared() {
        requests.clear()
    }
}
