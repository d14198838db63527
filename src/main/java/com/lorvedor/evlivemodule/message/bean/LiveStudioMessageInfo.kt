/*
 * Wraps the text of one outgoing chat message, which may be null.
 */
package com.lorvedor.evlivemodule.message.bean

/**
 * 发往直播间聊天室的一条消息
 */
class LiveStudioMessageInfo(private val message: String?) {

    fun getMessage(): String? = message
}
