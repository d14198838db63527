package com.talteren.network.bean

/**
 * 第三方充值记录: one page of the user's paid recharges, newest first, and how many there are.
 */
class ThirdPayRecordListEntity {
    var total: Int = 0
    var list: List<PayRecordListEntity>? = null
}
