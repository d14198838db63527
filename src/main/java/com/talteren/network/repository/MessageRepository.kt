/*
 * Fetches the message centre's groups and one group's messages from the gateway. Each request
 * carries the basic parameters and is left unscheduled, so the caller picks its threads.
 */
package com.talteren.network.repository

import com.obtavo.lib_base.network.RetrofitProvider
import com.talteren.network.bean.MessageItemEntityArray
import com.talteren.network.bean.message.MessageCenterGroupArray
import com.talteren.network.service.MessageService
import io.reactivex.Observable

/**
 * 消息分组里的消息
 */
object MessageRepository : BaseRepository() {

    /**
     * This is a getter, so each access builds a fresh service proxy from the gateway Retrofit.
     */
    private val service: MessageService
        get() = RetrofitProvider.getGwRetrofit().create(MessageService::class.java)

    /** One page of group [groupId]'s messages, newest first, from cursor [start]. */
    fun itemList(groupId: String, start: Int): Observable<MessageItemEntityArray> =
        service.itemList(makeBasicParams().apply {
            put("groupid", groupId)
            // start is an Int and goes out in the form as its decimal text.
            put("start", start)
        })

    /** The message centre's groups. */
    fun groupList(): Observable<MessageCenterGroupArray> = service.groupList(makeBasicParams())
}
