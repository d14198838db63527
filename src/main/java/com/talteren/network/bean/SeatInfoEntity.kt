/*
 * A mutable seat record whose optional level1 holds a name, integer guard, vip and noble ranks,
 * and a stealth flag.
 */
package com.talteren.network.bean

/**
 * 直播间座位, level1 为第一座
 */
class SeatInfoEntity {
    var level1: Level? = null

    class Level {
        var name: String? = null
        // 守护类型
        var gt: Int = 0
        var vip_level: Int = 0
        var noble_level: Int = 0
        var isLive_stealth: Boolean = false
    }
}
