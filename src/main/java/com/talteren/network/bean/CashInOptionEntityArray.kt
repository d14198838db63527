/*
 * A base scale and its option list; the list starts as null, not as an empty list.
 */
package com.talteren.network.bean

import com.talteren.network.bean.pay.CashInOptionEntity

/**
 * 一种支付方式的充值选项
 */
class CashInOptionEntityArray {
    var basescale: Float = 0f
    var optionlist: List<CashInOptionEntity>? = null
}
