/*
 * Loads one short video's details through ClipsRepository on an io thread and posts them on the
 * main thread to the LiveData that getDetails exposes read-only. A failed request is ignored, so
 * observers keep the last value.
 */
package com.lorvedor.module.livestudio.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talteren.network.bean.ShortVideoDetails
import com.talteren.network.repository.ClipsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One short video's details, loaded by id.
 */
class ClipsViewModel : ViewModel() {
    private val details = MutableLiveData<ShortVideoDetails>()
    private val requests = CompositeDisposable()

    fun getDetails(): LiveData<ShortVideoDetails> = details

    fun loadDetails(clipsId: String?) {
        // A null id is sent as an empty string, and the subscription is kept so onCleared can
        // cancel it.
        requests.add(
            ClipsRepository.getClipDetails(clipsId ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ details.value = it }, {})
        )
    }

    override fun onCleared() {
        requests.clear()
    }
}
