package com.lorvedor.module.livestudio.bean.message

/**
 * 一个榜单的人数, type 为榜单类型
 */
class RankNum {
    var type: Int = 0
    var count: Int = 0
}
