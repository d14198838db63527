/*
 * Binds each VipItem to one row of the open-VIP privilege list. The row's image takes the item's
 * drawable ID, and its label takes the item's string resource ID, so name must be a resource ID
 * and not text.
 */
package com.qz.video.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.well.model.R

/** The privileges on the open-VIP dialog. */
class VipAdapter : BaseQuickAdapter<VipItem, BaseViewHolder>(R.layout.item_home_open_vip) {
    override fun convert(holder: BaseViewHolder, item: VipItem) {
        holder.getView<ImageView>(R.id.iv_vip_item).setImageResource(item.icon)
        holder.getView<TextView>(R.id.tv_vip_item).setText(item.name)
    }
}
