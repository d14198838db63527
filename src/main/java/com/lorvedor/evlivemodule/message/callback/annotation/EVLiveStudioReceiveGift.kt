package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 收到礼物的回调方法，参数是 ArrayList<LiveStudioGiftInfo>
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioReceiveGift
