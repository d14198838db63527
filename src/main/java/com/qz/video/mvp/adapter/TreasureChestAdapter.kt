/*
 * Loads each string item, an image address, into the single ImageView of an item_treasure_chest
 * row through ImageLoader. BaseQuickAdapter keeps the list and creates the rows.
 */
package com.qz.video.mvp.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import dev.framework.base.helper.bitmap.ImageLoader
import com.well.model.R

/** The pictures of what the treasure chest gave. */
class TreasureChestAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_treasure_chest) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(holder.getView<ImageView>(R.id.iv_treasure_item), item)
    }
}
