/*
 * Converts a stored chat row into the entity delivered to the UI. Fields are copied one to one.
 * isSelf is true exactly when the sender equals the owning user.
 */
package com.lorvedor.sdk.im.util

import com.lorvedor.sdk.im.entity.EVIMChatMessageEntity
import com.lorvedor.sdk.im.room.entity.UserChatContent

object DataTransfer {
    /** 库里的一条私信转成回调给界面的消息 */
    fun toEntity(content: UserChatContent) = EVIMChatMessageEntity(
        content.rowId, content.messageId, content.imUser, content.peerImUser, content.messageType,
        content.messageContentType, content.messageContent, content.messageTime,
        content.imUser == content.selfImUser
    )
}
