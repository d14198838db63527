package com.lorvedor.sdk.im.entity

/**
 * 拆红包消息的内容，messageId 是被拆的红包消息
 */
data class MessageOpenRedEnvelopContent(var messageId: String? = null)
