/*
 * Noble opening message with user, nickname, noble level and stealth flag.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 贵族开通消息
 */
class NobleOpenMessageEntity {
    var name: String? = null
    var nickname: String? = null
    var noble_level: Int = 0
    var isLive_stealth: Boolean = false
}
