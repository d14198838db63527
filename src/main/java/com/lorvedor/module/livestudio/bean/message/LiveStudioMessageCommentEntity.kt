package com.lorvedor.module.livestudio.bean.message

/**
 * 直播间评论列表的一条消息
 * type: 0 评论, 1 进场, 2 礼物, 3 表情, 7 关注主播本地评论, 8 回复本地评论; 也可为礼物类型
 * name: "0" "1" "2" 为系统发送
 */
class LiveStudioMessageCommentEntity {
    var type: Int = 0
    var name: String? = null
    var nickName: String = ""
    var content: String = ""
    var customContent: String = ""
    var replyNickName: String? = null
    var isLiveStealth: Boolean = false
    var isMysteryGift: Boolean = false
    // 等级
    var experienceLevel: Int = 0
    var vip_level: Int = 0
    var noble_level: Int = 0
    var gt: Int = 0
    // 称号名称和 id
    var tn: String? = null
    var ti: Int = 0
    var uui: List<Uui>? = null
    // 粉丝团
    var fgt: Int = 0
    var anchorFansName: String? = null
    var anchorFanLevel: Int = 0

    /**
     * 用户装扮
     */
    class Uui {
        var type: Int = 0
    }
}
