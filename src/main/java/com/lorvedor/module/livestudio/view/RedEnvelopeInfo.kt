package com.lorvedor.module.livestudio.view

/**
 * 直播间的红包及领取情况
 */
data class RedEnvelopeInfo(
    val id: String?,
    val type: Int,
    val title: String?,
    val logo: String?,
    val time: Long,
    val flag: Int,
    val userName: String?,
    val userNickname: String?,
    val userAvatar: String?,
    val amount: Long,
    val isBest: Boolean
)
