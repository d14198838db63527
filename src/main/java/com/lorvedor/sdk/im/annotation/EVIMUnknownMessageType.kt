package com.lorvedor.sdk.im.annotation

/**
 * 未知类型消息的回调方法，参数是消息的原始 JSON（String）
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVIMUnknownMessageType
