package com.lorvedor.sdk.im.bean

/**
 * Socket 通道推送的消息，module 区分私信、系统消息、广播
 */
data class SocketReceiveEntity(
    var module: String? = null,
    var privateLetterMessage: PrivateLetterMessage? = null
)

/**
 * 私信，imUser 发给 toImUser
 */
data class PrivateLetterMessage(
    var messageId: String? = null,
    var imUser: String? = null,
    var toImUser: String? = null,
    var messageType: String? = null,
    var messageContentType: String? = null,
    var messageContent: String? = null,
    var messageTime: String? = null
)
