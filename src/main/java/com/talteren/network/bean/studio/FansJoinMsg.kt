/*
 * Holds the fans group name, an integer level and a long task expiry value.
 */
package com.talteren.network.bean.studio

/**
 * 直播间粉丝团信息
 */
class FansJoinMsg {
    var groupName: String? = null
    var level: Int = 0
    // 粉丝团任务到期时间
    var taskExpireAt: Long = 0
}
