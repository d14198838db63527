/*
 * Answer of guard/fansMembers: group level and name, plus one page of members.
 */
package com.lorvedor.module.livestudio.bean.message

import com.talteren.network.bean.PageBean

/**
 * 粉丝团成员列表
 */
class FansList {
    var level: Int = 0
    var groupName: String? = null
    var memberList: PageBean<FansMember>? = null
}
