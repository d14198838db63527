package com.lorvedor.sdk.im.entity

/** One conversation of the message list: the other side and its last message. */
class EVIMChatRoomEntity(
    val remoteImId: String,
    var remoteUserNickname: String?,
    val lastMessage: String,
    val lastTime: String
)
