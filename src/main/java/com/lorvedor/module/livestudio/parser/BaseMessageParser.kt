/*
 * A single abstract entry point, parse, takes an already parsed ChatMessageEntity.
 */
package com.lorvedor.module.livestudio.parser

import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity

/**
 * 直播间聊天室消息解析, 每个子类只处理自己关心的字段
 */
abstract class BaseMessageParser {

    abstract fun parse(chatMessageEntity: ChatMessageEntity)
}
