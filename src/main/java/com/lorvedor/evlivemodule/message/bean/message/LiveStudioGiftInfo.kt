/*
 * Holds one gift event; every constructor field, giftCount included, is an optional String, so
 * counts must be parsed before any arithmetic.
 */
package com.lorvedor.evlivemodule.message.bean.message

/**
 * 直播间聊天室里的一次送礼; 私密礼物聚合在 gdm 里, 每项一个礼物和数量
 */
class LiveStudioGiftInfo(
    var name: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var giftId: String? = null,
    var gtp: String? = null,
    var giftName: String? = null,
    var giftCount: String? = null
) {
    // 隐身送礼
    var ls: Boolean = false
    /**
     * Starts empty rather than null, so it can be looped over without a null check.
     */
    var gdm: List<GiftMix> = emptyList()
    var giftCustomMessage: String? = null
    // 自定义动画: 图片 / 配置, 帧间隔, 播放次数
    var gm: String? = null
    var gcm: String? = null
    var gintvl: String? = null
    var gcple: String? = null

    class GiftMix {
        var goodsId: Long = 0
        var number: Int = 0
    }
}
