package com.talteren.network.response

/**
 * A live or recorded video in a list. permission 7: paid; rpEtime: end of its red packet (0: none).
 */
data class VideoInfo(
    val vid: String? = null,
    val title: String? = null,
    val thumb: String? = null,
    val nickName: String? = null,
    val watchCount: Int = 0,
    val permission: Int = 0,
    val recommendType: Int = 0,
    val recommendName: String? = null,
    val rpEtime: Long = 0,
    val isLiving: Boolean = false,
    val isPk: Boolean = false,
    val isSoloWaiting: Boolean = false,
    val isHorizontal: Boolean = false
)
