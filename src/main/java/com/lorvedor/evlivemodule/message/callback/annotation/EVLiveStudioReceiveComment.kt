package com.lorvedor.evlivemodule.message.callback.annotation

/**
 * 收到评论的回调方法，参数是 ArrayList<LiveStudioCommentInfo>
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class EVLiveStudioReceiveComment
