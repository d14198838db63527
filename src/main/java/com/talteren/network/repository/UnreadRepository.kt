/*
 * Fetches the unread private-message count and the unread notice count as two separate requests.
 * Each sends only the basic parameters and is not scheduled onto threads here.
 */
package com.talteren.network.repository

import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.MsgUnreadInfoEntity
import com.talteren.network.bean.NoticeUnreadInfoEntity
import com.talteren.network.service.UnreadService
import io.reactivex.Observable

/**
 * 未读私信数与未读通知数
 */
object UnreadRepository : BaseRepository() {

    private val service: UnreadService
        get() = RetrofitProvider.getGwRetrofit().create(UnreadService::class.java)

    fun messageCount(): Observable<MsgUnreadInfoEntity> = service.messageCount(makeBasicParams())

    fun noticeCount(): Observable<NoticeUnreadInfoEntity> = service.noticeCount(makeBasicParams())
}
