/*
 * Holds the short-video paging shape, one comment's author and text, and the state a like toggle
 * ends in, each with defaults.
 */
package com.talteren.network.bean

/**
 * 短视频分页: next 为下一页的起点, 0 时没有下一页
 */
class ClipsPage<T>(
    val list: List<T> = arrayListOf(),
    val next: Int = 0
)

/**
 * 短视频的一条评论
 */
class ClipsCommentEntity {
    var name: String? = null
    var nickname: String? = null
    var content: String? = null
}

/**
 * 点赞切换后的状态
 */
class ClipsLikeEntity(val liked: Boolean = false)
