/*
 * Lists hot circles, each row showing the cover with 10 dp rounded corners and the circle's title.
 * The base adapter keeps the passed list and calls convert once for each row it binds.
 */
package com.dorvilio.cycle.adapter

import com.brivatix.ui.layout_dsl.dp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import com.talteren.network.bean.cycle.CycleEntity
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 热门圈子：封面和名称
 */
class CycleHotAdapter(data: MutableList<CycleEntity>) :
    BaseQuickAdapter<CycleEntity, BaseViewHolder>(R.layout.item_cycle_hot, data) {

    override fun convert(holder: BaseViewHolder, item: CycleEntity) {
        ImageLoader.loadRounded(holder.getView(R.id.iv_cycle), 10.dp, item.coverUrl)
        holder.setText(R.id.tv_title, item.title)
    }
}
