/*
 * Chat list whose rows are all CommentItems sharing one forwarder, which passes each event to
 * whichever listener setCommentItemListener last stored.
 */
package com.qz.video.adapter.recycler

import android.content.Context
import android.view.View
import com.qz.video.adapter.base.recycler.CommonRcvAdapter
import com.qz.video.adapter.item.CommentItem
import com.qz.video.bean.socket.NewComment

/**
 * 聊天区列表; 行内点击交给当前的 CommentItemListener。
 */
class CommentRcvAdapter(context: Context, list: List<NewComment>) : CommonRcvAdapter<NewComment>(context, list) {
    private var commentItemListener: CommentItem.CommentItemListener? = null

    /**
     * Rows keep this forwarder rather than the listener itself, so a listener set or cleared after
     * rows exist takes effect on their next tap. With no listener set, events are dropped.
     */
    private val forwarder = object : CommentItem.CommentItemListener {
        override fun onNicknameClick(view: View, entity: NewComment) {
            commentItemListener?.onNicknameClick(view, entity)
        }

        override fun onContentClick(view: View, entity: NewComment) {
            commentItemListener?.onContentClick(view, entity)
        }

        override fun onAvatarClick(view: View, entity: NewComment) {
            commentItemListener?.onAvatarClick(view, entity)
        }

        override fun onCommentLongClick(view: View, entity: NewComment) {
            commentItemListener?.onCommentLongClick(view, entity)
        }
    }

    fun setCommentItemListener(listener: CommentItem.CommentItemListener?) {
        commentItemListener = listener
    }

    /**
     * viewType is ignored, so every row is a comment row.
     */
    override fun createItem(viewType: Int): AdapterItem<NewComment> = CommentItem(forwarder)
}
