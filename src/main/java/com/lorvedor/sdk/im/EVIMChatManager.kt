/*
 * Publishes IM messages through the socket client's centrifuge connection from one process-wide
 * instance. sendMessage converts a string to bytes and publishes it on the named channel.
 * sendGiftMessage builds a small JSON object and publishes it on the receiver's IM id as the
 * channel.
 */
package com.lorvedor.sdk.im

import app.msgservice.MsgSocketClient
import com.google.gson.JsonObject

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
        // When centrifugeClient is null the message is dropped without error.
        MsgSocketClient.instance.centrifugeClient?.publish(channel, message.toByteArray())
    }

    /**
     * 私聊送礼：count of a gift, sent as a "gift" message on the receiver's channel
     */
    fun sendGiftMessage(imId: String, giftId: String, count: Int, giftName: String, giftPic: String) {
        // Example payload: {"type":"gift","giftId":"12","count":3,"name":…,"pic":…}. count stays a
        // JSON number.
        val message = JsonObject().apply {
            addProperty("type", "gift")
            addProperty("giftId", giftId)
            addProperty("count", count)
            addProperty("name", giftName)
            addProperty("pic", giftPic)
        }
        sendMessage(imId, message.toString())
    }
}
