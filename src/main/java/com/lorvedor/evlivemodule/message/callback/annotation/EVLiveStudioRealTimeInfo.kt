package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 直播间实时数据的回调方法，参数是 LiveStudioRealTimeInfo
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioRealTimeInfo
