/*
 * Keeps one list, items, holding three kinds of rows: ILiveStudioComment, GiftItem and the private
 * TextRow used for system and praise lines. Every add path goes through add, which appends, trims
 * to MAX_SIZE from the oldest end, notifies the adapter and scrolls only if the list was at the
 * bottom. CommentAdapter reads items directly, so items must change only through add, on the
 * thread that lays out the list.
 */
package com.lorvedor.module.livestudio.view.comment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioComment
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioCommentReplyListener
import com.lorvedor.sdk.viewlibrary.interfaces.ILiveStudioUserInfoClickListener

/**
 * 直播间公屏: 评论、送礼和系统/点赞消息, 新消息在底部, 停在底部时跟随滚动, 最多保留 MAX_SIZE 条。
 */
class LiveStudioCommentListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /** 公屏里的一条送礼; ls 为隐身送礼 */
    data class GiftItem(
        val ls: Boolean, val name: String, val nickname: String, val avatar: String,
        val giftId: Int, val giftName: String, val giftCount: Int, val giftCustomMessage: String = ""
    )

    private val items = ArrayList<Any>()
    private var userInfoClickListener: ILiveStudioUserInfoClickListener? = null
    private var commentReplyListener: ILiveStudioCommentReplyListener? = null

    init {
        // stackFromEnd pins a short list to the bottom edge.
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = CommentAdapter()
    }

    fun setLiveStudioUserInfoClickListener(listener: ILiveStudioUserInfoClickListener) {
        userInfoClickListener = listener
    }

    fun setILiveStudioCommentReplyListener(listener: ILiveStudioCommentReplyListener) {
        commentReplyListener = listener
    }

    fun addComments(comments: List<ILiveStudioComment>) = add(comments)

    fun addGiftItem(item: GiftItem) = add(listOf(item))

    fun addSystemMessage(message: String) = add(listOf(TextRow(message, "#FFFFD54F")))

    /** A praise line; a praise message without text adds nothing. */
    fun addPraiseMessage(message: String?) {
        if (!message.isNullOrEmpty()) add(listOf(TextRow(message, "#FFFF8A80")))
    }

    /**
     * color is a hex string that onBindViewHolder parses.
     */
    private class TextRow(val text: String, val color: String)

    private fun add(rows: List<Any>) {
        if (rows.isEmpty()) return
        // 只有停在底部时才跟随新消息
        val atBottom = !canScrollVertically(1)
        items.addAll(rows)
        val over = items.size - MAX_SIZE
        if (over > 0) {
            // Example: 198 items plus 5 new ones gives over = 3, so the three oldest are removed.
            // Every position shifts, so the whole list is refreshed.
            items.subList(0, over).clear()
            adapter?.notifyDataSetChanged()
        } else {
            // New rows sit at the end; for example, with 10 items after adding 3, the new rows
            // start at position 7.
            adapter?.notifyItemRangeInserted(items.size - rows.size, rows.size)
        }
        if (atBottom) scrollToPosition(items.size - 1)
    }

    private inner class CommentAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = items.size

        /**
         * Type 0 is a comment view, and gift and text rows share type 1, a plain TextView.
         */
        override fun getItemViewType(position: Int) = if (items[position] is ILiveStudioComment) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = if (viewType == 0) LiveStudioCommentItemTextView(parent.context, null) else TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                val pad = (resources.displayMetrics.density * 4).toInt()
                setPadding(pad * 2, pad, pad * 2, pad)
            }
            view.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            return object : ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (val item = items[position]) {
                is ILiveStudioComment -> (holder.itemView as LiveStudioCommentItemTextView).apply {
                    // Listeners are passed only when set, so a null one leaves whatever listener
                    // the view already has.
                    userInfoClickListener?.let { setILiveStudioUserInfoClickListener(it) }
                    commentReplyListener?.let { setILiveStudioCommentReplyListener(it) }
                    setComment(item)
                }
                is GiftItem -> (holder.itemView as TextView).apply {
                    setTextColor(Color.parseColor("#FF80DEEA"))
                    // trim drops the trailing space when giftCustomMessage is empty.
                    text = "${item.nickname} 送出 ${item.giftName} x${item.giftCount} ${item.giftCustomMessage}".trim()
                    setOnClickListener { userInfoClickListener?.onUserInfoClick(item.name, item.ls) }
                }
                is TextRow -> (holder.itemView as TextView).apply {
                    setTextColor(Color.parseColor(item.color))
                    text = item.text
                    // Holders are reused between gift and text rows, so the gift's click listener
                    // is cleared here.
                    setOnClickListener(null)
                }
            }
        }
    }

    companion object {
        /**
         * At most this many rows are kept; add drops the older ones.
         */
        private const val MAX_SIZE = 200
    }
}
