package com.qz.video.adapter_new

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talteren.network.bean.HotSpotEntity
import com.well.model.R

/**
 * The hot spots of the make-friend page, shown round and round: while there are entries the list
 * never ends, and a position maps back onto an entry by its remainder.
 */
class HotSpotAdapter : MyBaseQuickAdapter<HotSpotEntity, BaseViewHolder>(R.layout.item_hot_spot, ArrayList()) {

    override fun getDefItemCount(): Int = if (data.isEmpty()) 0 else Int.MAX_VALUE

    override fun getItem(position: Int): HotSpotEntity = data[position % data.size]

    override fun getItemViewType(position: Int): Int = getDefItemViewType(position % data.size)

    override fun convert(holder: BaseViewHolder, item: HotSpotEntity) {
        holder.setText(
            R.id.tv_hot_spot, when (item.type) {
                1 -> R.string.make_friend_hot_cycle
                2 -> R.string.make_friend_hot_live
                else -> R.string.make_friend_hot_trend
            }
        )
    }
}
