/*
 * Binds post cells for a staggered grid, taking each cell's view type from the item's itemType,
 * and type-0 cells span the full row. The full bind fills the cover, avatar, text, author, first
 * topic, follow label, star count and comment count. The payload overload updates only the star or
 * comment views and falls back to a full bind for any other payload. Star payloads change the
 * count on the item in place, while item.star is left alone, so the caller has to set item.star
 * before sending the payload.
 */
package com.dorvilio.cycle.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleDetailEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 作品列表的一格；listType 为 4（某用户的作品）时不显示关注。
 * 列表模式（itemType 0）一格占满一行，宫格模式（1）两列；切换时（payload 为条数）各格类型变了，重新创建并整格绑定，不当作点赞
 */
class CycleProductAdapter(data: MutableList<CycleDetailEntity>, private val listType: Int) :
    BaseQuickAdapter<CycleDetailEntity, BaseViewHolder>(R.layout.item_cycle_product, data) {

    /**
     * The view type comes from the data item, so changing itemType on the items and notifying
     * rebuilds the cells in the other layout.
     */
    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    /**
     * Only cells laid out by a StaggeredGridLayoutManager get the span flag. Under any other
     * layout manager the cast yields null and nothing changes.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = viewType == 0
    }

    override fun convert(holder: BaseViewHolder, item: CycleDetailEntity) {
        ImageLoader.loadRounded(holder.getView<ImageView>(R.id.iv_cover), 6, item.coverUrl)
        ImageLoader.loadAvatar(holder.getView(R.id.iv_avatar), item.userInfo.logoUrl)
        holder.setText(R.id.tv_text, item.text)
        holder.setText(R.id.tv_name, item.userInfo.nickname)
        // A post with no topics gets an empty topic label, which the next line hides.
        holder.setText(R.id.tv_class, item.topicList.firstOrNull()?.title ?: "")
        holder.setGone(R.id.tv_class, item.topicList.isEmpty())
        holder.setGone(R.id.tv_follow, listType == 4)
        bindFollow(holder, item)
        bindStar(holder, item)
        holder.setText(R.id.tv_comment, item.statistics.commentCount.toString())
    }

    // 1 点赞、2 取消点赞、5 评论数变了；其余按整格刷新
    override fun convert(holder: BaseViewHolder, item: CycleDetailEntity, payloads: List<Any>) {
        // Only the first payload is read, and any payloads after it are ignored.
        when (payloads.firstOrNull()) {
            1 -> {
                // The count is changed on the item itself, so later full binds show it. Example: a
                // count of 7 with payload 1 is stored and shown as 8.
                item.statistics.starCount++
                bindStar(holder, item)
            }
            2 -> {
                item.statistics.starCount--
                bindStar(holder, item)
            }
            // The comment count is expected to be updated on the item already; this only redraws
            // it.
            5 -> holder.setText(R.id.tv_comment, item.statistics.commentCount.toString())
            else -> convert(holder, item)
        }
    }

    private fun bindStar(holder: BaseViewHolder, item: CycleDetailEntity) {
        holder.getView<android.widget.TextView>(R.id.tv_star).isSelected = item.star
        holder.setText(R.id.tv_star, item.statistics.starCount.toString())
    }

    private fun bindFollow(holder: BaseViewHolder, item: CycleDetailEntity) {
        holder.setText(R.id.tv_follow, if (item.userInfo.followed) R.string.cycle_followed else R.string.cycle_follow)
    }
}
