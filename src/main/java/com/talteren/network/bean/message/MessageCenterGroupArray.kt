package com.talteren.network.bean.message

/** The message centre's groups, in the order shown. */
class MessageCenterGroupArray {
    var list: MutableList<MessageCenterGroupItemEntity>? = null
}
