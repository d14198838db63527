package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 观众列表的回调方法，参数是 ArrayList<LiveStudioUserInfo>
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioWatcherListInfo
