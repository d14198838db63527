/*
 * Sends a hot gift or a graffiti gift through GiftApi's service with the caller's params merged
 * over GiftApi.params(). Each request runs on an IO thread and its result arrives on the main
 * thread.
 */
package app.core.base.network.gift

import com.lorvedor.module.livestudio.api.GiftApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 热门礼物与涂鸦礼物的发送，结果在主线程回调
 */
object GiftService {
    /**
     * When a key is in both maps, the caller's value wins, because Kotlin's map plus keeps the
     * right-hand entry.
     */
    fun sendHotGift(params: Map<String, String>): Observable<Any> =
        GiftApi.service.sendHotGift(GiftApi.params() + params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun sendGraffiti(params: Map<String, String>): Observable<Any> =
        GiftApi.service.sendGraffiti(GiftApi.params() + params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
