/*
 * Declares three form-encoded POST calls under the im path. Each parses its answer into its own
 * entity: AccountTransferEntity, ImChatInfoEntity and ImPermissionResponse.
 */
package com.talteren.network.service

import com.talteren.network.bean.AccountTransferEntity
import com.talteren.network.bean.ImChatInfoEntity
import com.talteren.network.bean.ImPermissionResponse
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ImService {
    /**
     * transfer returns a typed entity rather than Any, unlike most write calls in this package.
     */
    @FormUrlEncoded
    @POST("im/transfer")
    fun transfer(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AccountTransferEntity>

    @FormUrlEncoded
    @POST("im/chatInfo")
    fun chatInfo(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ImChatInfoEntity>

    @FormUrlEncoded
    @POST("im/permission")
    fun permission(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ImPermissionResponse>
}
