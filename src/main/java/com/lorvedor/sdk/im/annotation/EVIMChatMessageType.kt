package com.lorvedor.sdk.im.annotation

/**
 * 私信消息的回调方法，参数是 EVIMChatMessageEntity
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVIMChatMessageType
