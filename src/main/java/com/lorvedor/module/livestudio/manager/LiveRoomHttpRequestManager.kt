/*
 * Sends the room's wish requests to the gateway. Each call builds a WishService from
 * RetrofitProvider's gateway Retrofit, adds the session id to the form fields and runs on the io
 * scheduler. A boost-list page is delivered on the main thread, or an empty PageBean on any error.
 * Ending a wish reports nothing either way.
 */
package com.lorvedor.module.livestudio.manager

import com.lorvedor.module.livestudio.bean.wish.WishBoostBean
import com.lorvedor.sdk.network.session.UserSession
import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.PageBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 直播间里的心愿请求
 */
object LiveRoomHttpRequestManager {

    interface WishService {
        @FormUrlEncoded
        @POST("wish/getWishBoostList")
        fun getWishBoostList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<PageBean<WishBoostBean>>

        @FormUrlEncoded
        @POST("wish/endWish")
        fun endWish(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<Any>
    }

    /**
     * This is a getter, so every access calls create again rather than keeping one service.
     */
    private val service: WishService
        get() = RetrofitProvider.getGwRetrofit().create(WishService::class.java)

    /**
     * Copies the caller's map and then puts sessionid, which replaces any sessionid the caller
     * passed. With no session, it is sent as an empty string.
     */
    private fun params(map: Map<String, String>): HashMap<String, Any> =
        HashMap<String, Any>(map).apply { put("sessionid", UserSession.getSessionId() ?: "") }

    /**
     * 心愿的助力榜一页(wishId, start, count); 失败时回调一个没有列表的页。
     */
    fun request(paramsMap: Map<String, String>, callback: (PageBean<WishBoostBean>) -> Unit) {
        service.getWishBoostList(params(paramsMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(PageBean()) })
    }

    /** 主播结束心愿 */
    fun endWish(wishId: String) {
        service.endWish(params(mapOf("wishId" to wishId)))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
