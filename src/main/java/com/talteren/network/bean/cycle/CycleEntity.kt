package com.talteren.network.bean.cycle

import java.io.Serializable

/**
 * 圈子（话题）
 */
data class CycleEntity(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val statistics: StatisticsEntity? = null
) : Serializable
