package com.furolive.im.view

import com.talteren.network.bean.message.MessageCenterGroupItemEntity

/** Clicks on a message group row (secretary, new friends, customer service...). */
interface MessageCenterGroupClickListener {
    fun onAnchorChatRoomClick(anchorChatRoomData: AnchorChatRoomData) {}
    fun onMessageCenterGroupClick(messageCenterGroupItemEntity: MessageCenterGroupItemEntity)
}
