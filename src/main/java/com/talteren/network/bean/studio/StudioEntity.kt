/*
 * A mutable snapshot of a live room: host identity, permissions, share links, fans group state,
 * mic guest, activity lists, playback state, follow state, watchers and paid-live pricing. Every
 * reference field is nullable and every primitive starts at zero or false, so a missing value
 * reads as null, 0 or false rather than causing an error.
 */
package com.talteren.network.bean.studio

import com.lorvedor.evlivemodule.message.bean.message.LiveStudioUserInfo

/**
 * 直播间信息
 */
class StudioEntity {
    var vid: String? = null
    var name: String? = null
    var nickname: String? = null
    var logourl: String? = null
    var vip: Int = 0
    var permission: Int = 0
    var allowMic: Boolean = false
    var showSeat: Boolean = false
    var shareUrl: String? = null
    var shareQRCodeUrl: String? = null
    var shareThumbUrl: String? = null
    // 是否有粉丝团频道
    var fansGroupChannel: Boolean = false
    var fansGroupJoinMsg: FansJoinMsg? = null
    var micConnectUser: MicConnectUser? = null
    var liveActivity: List<LiveActivity>? = null
    var liveActivityBottom: List<LiveActivity>? = null
    // 是否在直播 / 主播头像 / 拉流地址
    var isLiving: Boolean = false
    var anchorAvatar: String? = null
    var playUrl: String? = null
    // 直播间消息通道
    var channel: String? = null
    // 是否已关注主播
    var followed: Boolean = false
    // 直播间观众(含自己)
    var watchers: ArrayList<LiveStudioUserInfo>? = null
    // 付费直播：价格、观众余额（未付费时）
    var price: Long = 0
    var ecoin: Long = 0

    /**
     * 正在连麦的用户
     */
    class MicConnectUser {
        var logoUrl: String? = null
    }

    /**
     * 直播间活动
     */
    class LiveActivity
}
