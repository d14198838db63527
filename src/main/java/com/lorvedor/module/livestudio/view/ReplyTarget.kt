package com.lorvedor.module.livestudio.view

/**
 * 回复目标
 */
class ReplyTarget(
    val replyName: String?,
    val replyNickname: String?,
    val commentId: String? = null
)
