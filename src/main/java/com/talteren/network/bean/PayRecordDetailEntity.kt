package com.talteren.network.bean

/**
 * 充值详情: one paid recharge; rmb in fen.
 */
class PayRecordDetailEntity {
    var id: Int = 0
    var description: String? = null
    var time: String? = null
    var ecoin: Long = 0
    var rmb: Long = 0
    var platform: String? = null
}
