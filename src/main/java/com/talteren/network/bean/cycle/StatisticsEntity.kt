package com.talteren.network.bean.cycle

import java.io.Serializable

/**
 * 统计：作品的点赞、评论、礼物、播放数；圈子的作品数
 */
data class StatisticsEntity(
    var starCount: Int = 0,
    var commentCount: Int = 0,
    var giftCount: Int = 0,
    var playCount: Int = 0,
    var productCount: Int = 0
) : Serializable
