/*
 * Routes the hibi comment in a chat message to one of four abstract handlers that subclasses
 * implement, chosen by the comment's numeric type. Messages with no hibi comment, or with a null
 * or empty type, are ignored.
 */
package com.lorvedor.module.livestudio.parser

import com.lorvedor.module.livestudio.bean.message.ChatMessageEntity
import com.brivatix.commen.util.intOrDefault

/**
 * hibi 评论消息
 */
abstract class HibiCommentParser : BaseMessageParser() {

    override fun parse(chatMessageEntity: ChatMessageEntity) {
        chatMessageEntity.hibiComment?.let {
            if (it.type.isNullOrEmpty()) {
                return
            }

            // The type is checked for null or empty before conversion, so only non-empty text
            // reaches intOrDefault. A converted value outside 1 to 4 falls to the empty else
            // branch and is dropped.
            var type = it.type.intOrDefault()

            when (type) {
                1 -> {
                    onHibiType1(it)
                }
                2 -> {
                    onHibiType2(it)
                }
                3 -> {
                    onHibiType3(it)
                }
                4 -> {
                    onHibiType4(it)
                }
                else -> {
                }
            }
        }
    }

    abstract fun onHibiType1(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity)

    abstract fun onHibiType2(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity)

    abstract fun onHibiType3(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity)

    abstract fun onHibiType4(hibiCommentEntity: ChatMessageEntity.ExtraCommentEntity)
}
