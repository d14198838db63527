/*
 * Plain holder of nullable name, nickname and logoUrl, and a cost that starts at zero.
 */
package com.lorvedor.module.livestudio.bean.wish

/**
 * 心愿助力用户
 */
class WishBoostBean {
    var name: String? = null
    var nickname: String? = null
    var logoUrl: String? = null
    var cost: Long = 0
}
