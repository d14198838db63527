package com.qz.video.livedata.viewmodel

import android.content.Intent
import com.google.gson.Gson
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.qz.flavor.activity.HomeTabActivity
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

    /** After a sign-in the home screen opens in place of the sign-in screens. */
    fun onLoginSuccess() {
        val context = EVBaseNetworkClient.getContext()
        context.startActivity(Intent(context, HomeTabActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    companion object {
        private const val KEY_SCREEN_LIST_JSON = "KEY_PARAM_SCREEN_LIST_JSON"
    }
}
