/*
 * Shows comments with avatar, nickname, text and a delete mark. The mark is visible on a user's
 * own comments, or on any comment when isAuthor is set. Each expanded comment gets a nested
 * ReplyAdapter built from a copy of its replies. Reply clicks and deletions go out through the
 * setReplyListeners callbacks as (comment position, reply position). A deleted reply is also
 * removed from the nested list at once. A payload update rebinds only the reply section and its
 * toggle.
 */
package com.dorvilio.cycle.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.cycle.CycleCommentEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 评论列表；isAuthor 为作品作者本人时可删除任意评论。payload 1 展开回复，2 收起
 */
class CycleCommentAdapter(data: MutableList<CycleCommentEntity>, private val isAuthor: Boolean) :
    BaseQuickAdapter<CycleCommentEntity, BaseViewHolder>(R.layout.item_cycle_comment, data) {

    private var onReplyClick: ((Int, Int) -> Unit)? = null
    private var onReplyDelete: ((Int, Int) -> Unit)? = null

    /** 回复被点击、被删除时回调 (评论位置, 回复位置) */
    fun setReplyListeners(onClick: (Int, Int) -> Unit, onDelete: (Int, Int) -> Unit) {
        onReplyClick = onClick
        onReplyDelete = onDelete
    }

    override fun convert(holder: BaseViewHolder, item: CycleCommentEntity) {
        ImageLoader.loadAvatar(holder.getView<ImageView>(R.id.iv_user_logo), item.userInfo.logoUrl)
        holder.setText(R.id.tv_name, item.userInfo.nickname)
        holder.setText(R.id.tv_content, item.content)
        // setGone takes true to hide, so the mark is hidden whenever canDelete is false.
        holder.setGone(R.id.author_delete, !canDelete(item))
        bindReplies(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: CycleCommentEntity, payloads: List<Any>) {
        bindReplies(holder, item)
    }

    /**
     * Compares the poster's name with the signed-in user id, so users can delete their own
     * comments and replies.
     */
    private fun canDelete(item: CycleCommentEntity) = isAuthor || item.userInfo.name == AppLocalConfig.getUserId()

    private fun bindReplies(holder: BaseViewHolder, item: CycleCommentEntity) {
        val rvReply = holder.getView<RecyclerView>(R.id.rv_reply)
        rvReply.visibility = if (item.expanded) View.VISIBLE else View.GONE
        if (item.expanded) {
            // Subtracts header rows so the reported comment position indexes data rather than
            // adapter rows. It is taken at bind time.
            val parentPos = holder.layoutPosition - headerLayoutCount
            // A copy, so removeAt in the nested adapter changes only the shown list, not
            // item.replyList.
            val replyAdapter = ReplyAdapter(item.replyList.toMutableList())
            replyAdapter.addChildClickViewIds(R.id.reply_delete)
            replyAdapter.setOnItemClickListener { _, _, position -> onReplyClick?.invoke(parentPos, position) }
            replyAdapter.setOnItemChildClickListener { _, _, position ->
                onReplyDelete?.invoke(parentPos, position)
                // The callback runs first, while the reply still sits at the reported position.
                replyAdapter.removeAt(position)
            }
            rvReply.layoutManager = LinearLayoutManager(context)
            rvReply.adapter = replyAdapter
        }
        // Hidden when a comment has no replies. Otherwise it shows the fold text when expanded, or
        // the expand text with the reply count.
        holder.setGone(R.id.tv_more, item.replyCount == 0)
        holder.setText(
            R.id.tv_more,
            if (item.expanded) context.getString(R.string.cycle_reply_fold)
            else context.getString(R.string.cycle_reply_expand, item.replyCount)
        )
    }

    private inner class ReplyAdapter(data: MutableList<CycleCommentEntity>) :
        BaseQuickAdapter<CycleCommentEntity, BaseViewHolder>(R.layout.item_cycle_reply, data) {
        override fun convert(holder: BaseViewHolder, item: CycleCommentEntity) {
            // The reply line is the replier's nickname and the content, joined by the colon in the
            // template.
            holder.setText(R.id.tv_reply, "${item.userInfo.nickname}：${item.content}")
            // Uses the outer adapter's canDelete, so replies follow the same rule as comments.
            holder.setGone(R.id.reply_delete, !canDelete(item))
        }
    }
}
