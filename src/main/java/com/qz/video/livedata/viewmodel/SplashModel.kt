package com.qz.video.livedata.viewmodel

import com.google.gson.Gson
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.talteren.bridge.utils.SharedPreferencesInitializer
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.SplashRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashModel : BaseViewModel() {

    /**
     * Fetches the splash screens now in their period and keeps them where AppLocalConfig.splashScreens
     * reads them, for this start and the next.
     */
    fun loadSplashData() {
        SplashRepository.fetchSplashAd()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    val list = (t as? Map<*, *>)?.get("list") ?: return
                    SharedPreferencesInitializer().edit()
                        .putString(KEY_SCREEN_LIST_JSON, Gson().toJson(list)).apply()
                }
            })
    }

    companion object {
        private const val KEY_SCREEN_LIST_JSON = "KEY_PARAM_SCREEN_LIST_JSON"
    }
}
