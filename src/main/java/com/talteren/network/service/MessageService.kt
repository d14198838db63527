/*
 * Declares two form-encoded POST calls under the message path. They return cold Observables of
 * MessageItemEntityArray and MessageCenterGroupArray.
 */
package com.talteren.network.service

import com.talteren.network.bean.MessageItemEntityArray
import com.talteren.network.bean.message.MessageCenterGroupArray
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MessageService {
    @FormUrlEncoded
    @POST("message/itemList")
    fun itemList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MessageItemEntityArray>

    /**
     * Its array bean lives in the message subpackage, unlike the one used by itemList.
     */
    @FormUrlEncoded
    @POST("message/groupList")
    fun groupList(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MessageCenterGroupArray>
}
