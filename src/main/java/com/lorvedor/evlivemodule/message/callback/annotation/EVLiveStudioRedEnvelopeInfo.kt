package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 红包列表的回调方法，参数是 ArrayList<LiveStudioRedEnvelopeInfo>
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioRedEnvelopeInfo
