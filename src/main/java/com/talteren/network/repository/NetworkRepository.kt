/*
 * Loads the noble centre data through a Retrofit interface declared inline, subscribing on an IO
 * thread and observing on the main thread; VipRepository.getNobleCenter forwards to it.
 */
package com.talteren.network.repository

import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.net.getGwRetrofit
import com.talteren.network.bean.VipCenterEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object NetworkRepository : BaseRepository() {

    /**
     * Form-encoded POST to noble/getVipCenterInfo; the result keeps its BaseResponse envelope for
     * the caller to unwrap.
     */
    interface NobleService {
        @FormUrlEncoded
        @POST("noble/getVipCenterInfo")
        fun getVipCenterInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseResponse<VipCenterEntity>>
    }

    /**
     * 贵族中心信息：各等级的价格、返利与特权，和当前用户的等级
     */
    fun getVipCenterInfo(): Observable<BaseResponse<VipCenterEntity>> =
        getGwRetrofit().create(NobleService::class.java).getVipCenterInfo(makeBasicParams())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
