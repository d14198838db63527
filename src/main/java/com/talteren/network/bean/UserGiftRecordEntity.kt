/*
 * A gift record whose goodsCount is kept as a string, not a number.
 */
package com.talteren.network.bean

/**
 * 收到的礼物记录
 */
class UserGiftRecordEntity {
    var name: String? = null
    var nickname: String? = null
    var goodsIcon: String? = null
    var goodsCount: String? = null
}
