package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 禁言列表的回调方法，参数是 ArrayList<LiveStudioUserInfo>
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioShutUpListInfo
