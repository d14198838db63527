package com.lorvedor.sdk.im.room.entity

/**
 * 本地库里的红包，按红包消息的 messageId 记是否已读
 */
class RedEnvelope(var messageId: String = "", var isRead: Boolean = false)
