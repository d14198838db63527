package com.lorvedor.sdk.im.entity

/**
 * 红包消息的内容
 */
data class MessageRedEnvelopeContent(var isOpened: Boolean = false)
