/*
 * Requests the home-page initialization data from the gateway with an empty parameter map. The
 * call runs on the IO scheduler and its result is delivered on the Android main thread.
 */
package com.talteren.network.repository.remote

import com.talteren.network.api.gateway.AppInitService
import com.talteren.network.bean.AppInitEntity
import com.talteren.network.repository.BaseRepository
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object AppInitRepository : BaseRepository() {

    /**
     * This getter builds a fresh service proxy on every access.
     */
    private val service: AppInitService
        get() = getGwRetrofit().create(AppInitService::class.java)

    /**
     * app主页初始化
     */
    fun appInit(): Observable<AppInitEntity> {

        return service.appInitStart(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
