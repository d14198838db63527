/*
 * Fan group cost tier, one entry of FansOptionsResponse.costList.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 粉丝团档位
 */
class Cost {
    var type: Int = 0
    var name: String? = null
    // 0 为未加入
    var expireAt: Long = 0
}
