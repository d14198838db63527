/*
 * Holds one received comment in mutable fields that start at zero, false or null until they are
 * filled.
 */
package com.lorvedor.evlivemodule.message.bean.message

/**
 * 直播间聊天室里的一条评论
 */
class LiveStudioCommentInfo {
    var commentId: Long = 0
    var name: String? = null
    var nickname: String? = null
    var commentContent: String? = null
    // 用户等级 / VIP 等级 / 贵族等级
    var lvl: String? = null
    /**
     * An Int here, while LiveStudioUserInfo keeps vlvl as a String.
     */
    var vlvl: Int = 0
    var nl: Int = 0
    // 守护等级 / 守护类型 / 粉丝团等级
    var gt: Int = 0
    var agt: Int = 0
    var fgt: Int = 0
    // 已认证
    var uv: Boolean = false
    /**
     * Nullable, unlike uv, so an unset value stays apart from false.
     */
    var isMysteryMan: Boolean? = null
    // 称号
    var ti: Int? = null
    var replyTargetName: String? = null
    var replyTargetNickname: String? = null
    var commentBackgroundId: Int? = null
    // 用户标签(type 2 徽章)
    var uui: List<LiveStudioUserInfo.UnitTag>? = null
}
