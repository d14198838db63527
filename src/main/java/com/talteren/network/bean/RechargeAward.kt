package com.talteren.network.bean

/**
 * 首充奖励: 奖品名称和数量
 */
class RechargeAward(val name: String? = null, val count: Int = 0)
