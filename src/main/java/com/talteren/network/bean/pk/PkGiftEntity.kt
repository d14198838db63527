package com.talteren.network.bean.pk

/**
 * A gift usable in a PK between availableStartTime and availableEndTime (ms).
 */
data class PkGiftEntity(
    val goodsId: Int = 0,
    val availableStartTime: Long = 0,
    val availableEndTime: Long = 0
)
