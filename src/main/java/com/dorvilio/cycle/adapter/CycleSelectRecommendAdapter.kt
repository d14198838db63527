/*
 * Binds featured posts with a cover, text and star count. A partial refresh adjusts the stored
 * star count in place and then redraws the count and icon, with the icon following item.star.
 */
package com.dorvilio.cycle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleDetailEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 精选作品：封面、文字和点赞数；局部刷新 1 为点赞、2 为取消
 */
class CycleSelectRecommendAdapter(data: MutableList<CycleDetailEntity>) :
    BaseQuickAdapter<CycleDetailEntity, BaseViewHolder>(R.layout.item_cycle_select_recommend, data) {

    override fun convert(holder: BaseViewHolder, item: CycleDetailEntity) {
        ImageLoader.loadImage(holder.getView(R.id.iv_cover), item.coverUrl)
        holder.setText(R.id.tv_content, item.text)
        bindStar(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: CycleDetailEntity, payloads: List<Any>) {
        // A first payload of 1 adds one, and any other value subtracts one. Example: 12 with
        // payload 1 becomes 13, and 12 with payload 2 becomes 11.
        item.statistics.starCount += if (payloads[0] == 1) 1 else -1
        bindStar(holder, item)
    }

    private fun bindStar(holder: BaseViewHolder, item: CycleDetailEntity) {
        holder.setText(R.id.tv_star, "${item.statistics.starCount}")
        // ic_started marks a post the user has starred, and ic_star marks one they haven't.
        val icon = if (item.star) R.drawable.ic_started else R.drawable.ic_star
        holder.getView<android.widget.TextView>(R.id.tv_star).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
