/*
 * Declares two form-encoded POST calls under the unread path. One parses into MsgUnreadInfoEntity
 * and the other into NoticeUnreadInfoEntity, so message counts and notice counts arrive as
 * separate beans.
 */
package com.talteren.network.service

import com.talteren.network.bean.MsgUnreadInfoEntity
import com.talteren.network.bean.NoticeUnreadInfoEntity
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UnreadService {
    @FormUrlEncoded
    @POST("unread/messageCount")
    fun messageCount(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<MsgUnreadInfoEntity>

    @FormUrlEncoded
    @POST("unread/noticeCount")
    fun noticeCount(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Observable<NoticeUnreadInfoEntity>
}
