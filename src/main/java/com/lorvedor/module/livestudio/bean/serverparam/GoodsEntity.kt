/*
 * Holds gift type codes only; the class itself carries no data.
 */
package com.lorvedor.module.livestudio.bean.serverparam

/**
 * 礼物类型
 */
class GoodsEntity {
    companion object {
        // 幸运礼物
        const val TYPE_LUCKY_GIFT = 5
        // 粉丝团专属礼物
        const val TYPE_FANS_EXCLUSIVE = 12
    }
}
