/*
 * One fan group member, as listed in FansList and FansOptionsResponse pages.
 */
package com.lorvedor.module.livestudio.bean.message

/**
 * 粉丝团成员
 */
class FansMember {
    var name: String? = null
    var logoUrl: String? = null
    var type: Int = 0
    var followed: Boolean = false
    var stealth: Boolean = false
}
