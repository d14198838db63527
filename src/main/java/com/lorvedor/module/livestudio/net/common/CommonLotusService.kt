package com.lorvedor.module.livestudio.net.common

import com.talteren.network.bean.RoomBottomMenuEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommonLotusService {
    @FormUrlEncoded
    @POST("common/getBottomMenu")
    fun getBottomMenu(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<RoomBottomMenuEntity>
}
