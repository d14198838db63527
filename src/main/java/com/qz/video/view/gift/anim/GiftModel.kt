package com.qz.video.view.gift.anim

/**
 * One gift shown in a gift container: who sent which gift, how many so far and when.
 */
class GiftModel(
    var giftId: String,
    var senderUserId: String,
    var giftCount: Int = 0,
    var sendGiftTime: Long = 0L,
    // 动画是否已开始
    var currentStart: Boolean = false
)
