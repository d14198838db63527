/*
 * One guard level as listed by guard/guardianOptions. It holds open and expiry state, monthly
 * price, upgrade progress and tips, and advanced guard data with its own expiry, price and
 * privilege ids.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 一档守护
 */
class GuardianOptions {
    var guardianId: Int = 0
    var guardianLevel: Int = 0
    var openStatus: Boolean = false
    var isExpire: Boolean = false
    var expireTime: Long = 0
    var monthGuardianEcoin: Long = 0
    var presentTips: String? = null
    var upgradeTips: String? = null
    var upgradeProgress: Int = 0
    var isLevelMax: Boolean = false
    var description: String? = null
    // 进阶守护
    var isAdvance: Boolean = false
    var canAdvance: Boolean = false
    var advanceExpireTime: Long = 0
    var advancePrice: Long = 0
    var advancePrivileges: List<Int>? = null
    // 使用中的形象系列
    var usedType: Int = 0
}
