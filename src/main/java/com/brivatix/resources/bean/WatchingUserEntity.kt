/*
 * Holds one room viewer's names, levels and flags; uiid stays null when no id is given.
 */
package com.brivatix.resources.bean

/**
 * 直播间观众
 */
class WatchingUserEntity {
    var name: String? = null
    var nickname: String? = null
    var user_level: Int = 0
    var vip_level: Int = 0
    var noble_level: Int = 0
    var gt: Int = 0
    // 进场形象 id
    var uiid: Int? = null
    // 神秘人
    var isLiveStealth: Boolean = false
}
