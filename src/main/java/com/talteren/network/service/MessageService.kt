package com.talteren.network.service

import com.talteren.network.bean.MessageItemEntityArray
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageService {
    @FormUrlEncoded
    @POST("message/itemList")
    fun itemList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MessageItemEntityArray>
}
