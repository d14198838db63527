/*
 * Two Long balances, barley and ecoin, each starting at 0.
 */
package com.talteren.network.bean

/**
 * 开通守护后的余额
 */
class BuyGuardResultEntity {
    var barley: Long = 0
    var ecoin: Long = 0
}
