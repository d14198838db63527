package com.qz.video.bean.chat

/**
 * IM 收到的消息
 */
class IMReceiveEntity {

    /**
     * 用户发起一对一呼叫, user 为呼叫者
     */
    class UserCall {
        var user: String? = null
    }
}
