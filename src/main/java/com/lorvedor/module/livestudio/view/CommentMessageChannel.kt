package com.lorvedor.module.livestudio.view

/**
 * 评论发送的频道: 直播间公屏 / 世界喇叭, maxLength 为可输入的字数
 */
enum class CommentMessageChannel(val maxLength: Int) {
    PUBLIC(50),
    WORLD(30)
}
