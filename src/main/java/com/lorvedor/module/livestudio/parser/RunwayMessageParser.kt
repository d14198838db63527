/*
 * Calls a subclass handler for each runway-type part present in a chat message, in a fixed order:
 * top runway, gift award, runway, then enter-room runway. Missing parts are skipped, and the
 * checks are independent, so one message can trigger several handlers.
 */
package com.lorvedor.module.livestudio.parser

import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.lorvedor.module.livestudio.bean.message.EnterRoomRunWayEntity

/**
 * 跑马灯相关消息
 */
abstract class RunwayMessageParser : BaseMessageParser() {

    override fun parse(chatMessageEntity: ChatMessageEntity) {
        chatMessageEntity.topRunway?.let {
            onTopRunway(it)
        }

        chatMessageEntity.giftAward?.let {
            onGiftAward(it)
        }

        chatMessageEntity.runway?.let {
            onRunway(it)
        }

        chatMessageEntity.enterRoomRunWay?.let {
            onEnterRoomRunway(it)
        }
    }

    /**
     * 置顶跑马灯
     */
    abstract fun onTopRunway(topRunway: ChatMessageEntity.TopRunway)

    /**
     * 礼物奖励消息
     */
    abstract fun onGiftAward(giftAward: ChatMessageEntity.GiftAwardEntity)

    /**
     * 跑马灯消息
     */
    abstract fun onRunway(runwayEntity: ChatMessageEntity.RunwayEntity)

    /**
     * 入场消息跑道
     */
    abstract fun onEnterRoomRunway(enterRoomRunWayEntity: EnterRoomRunWayEntity)
}
