package com.talteren.network.bean

/**
 * A short video with its author and counts; freeTime is the free viewing time of a paid one.
 */
class ShortVideoDetails {
    var clipsId: String? = null
    var anchorName: String? = null
    var anchorLogo: String? = null
    var nickname: String? = null
    var description: String? = null
    var playUrl: String? = null
    var thumb: String? = null
    var shareUrl: String? = null
    var likeCount: Int = 0
    var commentCount: Int = 0
    var shareCount: Int = 0
    var giftCount: Int = 0
    var freeTime: Int = 0
    var price: Long = 0
    var isFollowed: Boolean = false
    var isLiked: Boolean = false
    var isNeedPay: Boolean = false
}
