/*
 * A mutable row of user_chat_content, with fields named after its columns and defaults for every
 * field.
 */
package com.lorvedor.sdk.im.room.entity

/**
 * 本地库里的一条私信。selfImUser 是当前用户，peerImUser 是会话对方，imUser 是发送者；rowId 为 0 表示还没入库
 */
class UserChatContent {
    /**
     * insert treats 0 as no id yet and lets the database assign one.
     */
    var rowId: Long = 0
    var selfImUser: String = ""
    var peerImUser: String = ""
    var imUser: String = ""
    var messageId: String = ""
    var messageType: String = ""
    var messageContentType: String = ""
    var messageContent: String = ""
    var messageTime: String = ""
}
