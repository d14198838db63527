/*
 * Callbacks for paging and refreshing comments, and for posting a reply.
 */
package com.lorvedor.module.livestudio.view

/**
 * 评论回调
 */
interface CommentActionListener {
    fun onLoadMore()
    fun onCommentsRefresh()
    fun onReplyComment(channel: CommentMessageChannel, content: String, replyTarget: ReplyTarget?)
}
