/*
 * Binds each circle in the list from item_cycle_choose rows. The cover is loaded by ImageLoader
 * with a corner rounding of 6, and the title is set as text.
 */
package com.dorvilio.cycle.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleEntity
import dev.framework.base.helper.bitmap.ImageLoader

/** 发布时选择圈子的列表 */
class CycleChooseAdapter(data: MutableList<CycleEntity>) :
    BaseQuickAdapter<CycleEntity, BaseViewHolder>(R.layout.item_cycle_choose, data) {
    override fun convert(holder: BaseViewHolder, item: CycleEntity) {
        ImageLoader.loadRounded(holder.getView<ImageView>(R.id.iv_cycle), 6, item.coverUrl)
        holder.setText(R.id.tv_title, item.title)
    }
}
