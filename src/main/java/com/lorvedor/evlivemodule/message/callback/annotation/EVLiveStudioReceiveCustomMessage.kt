package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 收到自定义消息的回调方法，参数是消息的 JSON（String）
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioReceiveCustomMessage
