package com.talteren.network.bean.cycle

/**
 * 圈子作品可送的礼物
 */
data class CycleGiftBean(
    val id: Int = 0,
    val name: String = "",
    val price: Int = 0,
    val pic: String = ""
)
