package com.talteren.network.bean

import com.talteren.network.response.VideoInfo

/**
 * A page of videos for teen mode: start is its offset, next the following one (0 or less: none).
 */
data class TeenagerListInfo(
    val start: Int = 0,
    val next: Int = 0,
    val list: List<VideoInfo> = ArrayList()
)
