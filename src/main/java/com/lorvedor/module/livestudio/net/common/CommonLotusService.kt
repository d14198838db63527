/*
 * Retrofit declarations of the two gateway calls that CommonLotusRepository makes; each posts its
 * parameter map as form fields and returns the parsed reply as an Observable.
 */
package com.lorvedor.module.livestudio.net.common

import com.lorvedor.module.livestudio.bean.common.AnchorFollowEntity
import com.talteren.network.bean.RoomBottomMenuEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommonLotusService {
    @FormUrlEncoded
    @POST("common/getBottomMenu")
    fun getBottomMenu(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<RoomBottomMenuEntity>

    @FormUrlEncoded
    @POST("followFriend/searchByVid")
    fun followAnchor(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AnchorFollowEntity>
}
