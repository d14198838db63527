package com.lorvedor.sdk.viewlibrary.interfaces

/**
 * 直播间评论区的一条评论
 */
interface ILiveStudioComment {
    // gt 守护等级, agt 守护类型
    var giftTotal: Int
    var anchorGiftTotal: Int
    val commentIdText: String
    val replyCount: Int
    val name: String
    val nickname: String
    val vipLevel: Int
    val level: Int
    val nobleLevel: Int
    val fansGroupLevel: Int?
    val badgeUrl: String?
    val fansGroupName: String?
    val isVerified: Boolean
    val content: String
    // 神秘人(隐身)
    val isMysteryMan: Boolean?
    // 称号
    val titleId: Int?
    val replyTargetName: String?
    val replyTargetNickname: String?
    // 评论背景
    val backgroundId: Int?

    fun isSelected(): Boolean

    fun setSelected(isSelected: Boolean)

    // 评论条目里用到的名字, 由上面的字段而来

    val badge: String? get() = badgeUrl
    val guardLevel: Int? get() = giftTotal
    val guardType: Int? get() = anchorGiftTotal
    val isVip: Boolean? get() = vipLevel > 0
    val targetId: Int? get() = titleId
    val fansGroupId: Int? get() = null
    /** 隐身评论: 不显示等级、徽章等 */
    val userId: Boolean get() = isMysteryMan == true
    /** 被 @ 的用户名及其昵称 */
    val userNameForAt: String? get() = replyTargetName
    val fallbackName: String? get() = replyTargetNickname

    fun getCommentId(): String = commentIdText

    fun getCommentDialogContent(): String = content

    /** 守护光效是否已播过; 不记录的评论每次绑定都播 */
    fun isGuardShineShown(): Boolean = false

    fun isGuardShineShown(shown: Boolean) {}
}
