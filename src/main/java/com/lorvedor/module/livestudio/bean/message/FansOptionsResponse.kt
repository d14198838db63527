/*
 * Answer of guard/fansOptions: the group's id, level, monthly and total experience, member count,
 * one member page and the cost tiers offered.
 */
package com.lorvedor.module.livestudio.bean.message

import com.talteren.network.bean.PageBean

/**
 * 粉丝团信息
 */
class FansOptionsResponse {
    var fid: Int = 0
    var name: String? = null
    var level: Int = 0
    var thisMonthExp: Long = 0
    var thisMonthRank: Long = 0
    var totalMembers: Int = 0
    var totalExp: Long = 0
    var memberList: PageBean<FansMember>? = null
    var costList: List<Cost>? = null
}
