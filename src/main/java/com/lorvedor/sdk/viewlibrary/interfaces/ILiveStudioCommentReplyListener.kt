package com.lorvedor.sdk.viewlibrary.interfaces

/**
 * A tap on a comment's text: reply to that comment.
 */
interface ILiveStudioCommentReplyListener {
    fun onReplyTarget(comment: ILiveStudioComment?)
}
