package com.qz.video.bean.chat

/**
 * IM 收到的消息
 */
class IMReceiveEntity {
    /** 一对一呼叫；其他消息为 null */
    var userCall: UserCall? = null

    /**
     * 用户发起一对一呼叫, user 为呼叫者
     */
    class UserCall {
        var user: String? = null
    }
}
