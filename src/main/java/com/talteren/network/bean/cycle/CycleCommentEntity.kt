package com.talteren.network.bean.cycle

/**
 * 评论；replyList 为展开后的回复
 */
class CycleCommentEntity(
    val id: Int = 0,
    val content: String = "",
    val createTimestamp: Long = 0,
    val userInfo: CycleUserEntity = CycleUserEntity(),
    var replyCount: Int = 0,
    var replyList: List<CycleCommentEntity> = arrayListOf(),
    var expanded: Boolean = false
)
