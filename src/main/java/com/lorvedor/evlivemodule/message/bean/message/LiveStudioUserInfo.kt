/*
 * Describes one chat room user; here vlvl, nl and gt are Strings, while LiveStudioCommentInfo
 * keeps them as Ints, so values need converting between the two.
 */
package com.lorvedor.evlivemodule.message.bean.message

/**
 * 直播间聊天室里的用户(进场、离场、观众列表、禁言列表)
 */
class LiveStudioUserInfo {
    var name: String? = null
    var nickname: String? = null
    var avatar: String? = null
    // 用户等级
    var lvl: String? = null
    // VIP 等级
    var vlvl: String? = null
    // 贵族等级
    var nl: String? = null
    // 守护类型
    var gt: String? = null
    // 粉丝团贡献 / 主播贡献
    var fgt: Int = 0
    var agt: Int = 0
    // 隐身进场
    var ils: Boolean = false
    // 已认证
    var uv: Boolean = false
    var isVip: String? = null
    var uiid: Int? = null
    var up: UpgradeInfo? = null
    // 用户标签(type 1 等级头像, type 2 徽章)
    var uui: List<UnitTag>? = null

    class UpgradeInfo {
        var uml: Int = 0
    }

    /**
     * A type and level pair, also used by LiveStudioCommentInfo for its tags.
     */
    class UnitTag {
        var type: Int = 0
        var level: Int = 0

        /**
         * Prints both fields, for example UnitTag(type=2, level=5).
         */
        override fun toString() = "UnitTag(type=$type, level=$level)"
    }
}
