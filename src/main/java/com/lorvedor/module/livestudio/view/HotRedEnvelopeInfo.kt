package com.lorvedor.module.livestudio.view

/**
 * 直播间热门红包: 倒计时结束后可抢
 */
data class HotRedEnvelopeInfo(
    val code: String?,
    val coin: Long,
    val logoUrl: String?,
    val time: Long,
    val title: String?,
    val type: Int,
    val duration: Long,
    val endTime: Long,
    val multiple: Int,
    val unit: String?
)
