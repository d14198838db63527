/*
 * Calls a subclass handler for each mic-linking part present in a chat message: the waiting list,
 * the assist confirmation, mic start and mic stop. The checks are independent, so a message
 * carrying several parts triggers several handlers in that order.
 */
package com.lorvedor.module.livestudio.parser

import com.lorvedor.evlivemodule.parser.mic.MicApplyEntity
import com.lorvedor.evlivemodule.parser.mic.MicAssistConfirmEntity
import com.lorvedor.evlivemodule.parser.mic.MicStartEntity
import com.lorvedor.evlivemodule.parser.mic.MicStopEntity
import com.lorvedor.evlivemodule.parser.mic.MicWaitingUser
import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import java.util.ArrayList

/**
 * 连麦消息
 */
abstract class MicMessageParser : BaseMessageParser() {

    override fun parse(chatMessageEntity: ChatMessageEntity) {
        chatMessageEntity.micApplyEntity?.let {
            // An apply entity whose waitList is null calls nothing. Otherwise the list is passed
            // to onMicWaitList.
            if (it.waitList != null) {
                onMicWaitList(it.waitList!!)
            }
        }

        chatMessageEntity.micAssistConfirmEntity?.let {
            onMicAssistConfirm(it)
        }

        chatMessageEntity.micStartEntity?.let {
            onMicStart(it)
        }

        chatMessageEntity.micStopEntity?.let {
            onMicStop(it)
        }
    }

    /**
     * Receives the waiting list exactly as the message carried it.
     */
    abstract fun onMicWaitList(list: ArrayList<MicWaitingUser>)

    abstract fun onMicAssistConfirm(assistConfirmEntity: MicAssistConfirmEntity)

    /**
     * 连麦开始
     */
    abstract fun onMicStart(startEntity: MicStartEntity)

    /**
     * 连麦结束
     */
    abstract fun onMicStop(stopEntity: MicStopEntity)
}
