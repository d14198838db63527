package com.lorvedor.sdk.im.entity

/**
 * 回调给界面的一条私信，isSelf 表示自己发的
 */
data class EVIMChatMessageEntity(
    val rowId: Long,
    val messageId: String,
    val imUser: String,
    val peerImUser: String,
    val messageType: String,
    val messageContentType: String,
    val messageContent: String,
    val messageTime: String,
    val isSelf: Boolean
)
