package com.talteren.network.bean.message

/**
 * 消息中心分组, type: "0" 小秘书, "1" 新朋友, "3" 客服, "5" 动态通知, "7" 找人
 */
class MessageCenterGroupItemEntity {
    var id: String? = null
    var type: String? = null
    var title: String? = null
    var icon: String? = null
}
