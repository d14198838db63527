package com.talteren.network.bean

/**
 * 首充奖励
 */
class RechargeAward
