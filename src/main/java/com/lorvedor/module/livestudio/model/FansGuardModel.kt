/*
 * Loads an anchor's fans-group options through GiftApi on an io thread and posts each result on
 * the main thread to optionsData, which callers observe. A failure is only logged, leaving
 * optionsData unchanged.
 */
package com.lorvedor.module.livestudio.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * An anchor's fans group as the caller sees it: its name, level, month figures and first members.
 */
class FansGuardModel : ViewModel() {
    val optionsData = MutableLiveData<FansOptionsResponse>()
    private val requests = CompositeDisposable()

    fun loadGuard(anchorName: String?) {
        requests.add(
            GiftApi.GuardTimeService.getFansOptions(anchorName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ optionsData.value = it }, { Log.e("FansGuardModel", "Failed to load fans options", it) })
        )
    }

    /**
     * Disposes pending requests when the ViewModel is cleared, so a late reply is not posted to
     * optionsData.
     */
    override fun onCleared() {
        requests.clear()
    }
}
