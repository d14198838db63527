/*
 * Fetches the signed-in user's one-to-one card from the gateway, sending the basic parameters and
 * passing the response through ResponseTransformer.transform before returning it.
 */
package com.talteren.network.repository

import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.sdk.network.response.BaseResponse
import com.obtavo.lib_base.net.RetrofitClient
import com.talteren.network.bean.OneToOneEntity
import com.talteren.network.service.SoloService
import io.reactivex.Observable

/** 一对一 */
object SoloRepository : BaseRepository() {
    /**
     * This is a getter, so the service proxy is created anew on each call.
     */
    private val service: SoloService
        get() = RetrofitClient.getGwRetrofit().create(SoloService::class.java)

    /** The signed-in user's own one-to-one card. */
    fun getOneToOneInfo(): Observable<BaseResponse<OneToOneEntity>> =
        ResponseTransformer.transform(service.getOneToOneInfo(makeBasicParams()))
}
