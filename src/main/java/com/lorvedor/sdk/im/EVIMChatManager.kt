package com.lorvedor.sdk.im

import app.msgservice.MsgSocketClient

class EVIMChatManager private constructor() {

    companion object {
        private val instance = EVIMChatManager()

        @JvmStatic
        fun getInstance(): EVIMChatManager = instance
    }

    /**
     * 发布到通道，订阅了该通道的各端（包括自己）都会收到
     */
    fun sendMessage(channel: String, message: String) {
        MsgSocketClient.instance.centrifugeClient?.publish(channel, message.toByteArray())
    }
}
