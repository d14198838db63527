/*
 * Binds each image URL of a post to one page and loads it. The unlock label shows only when the
 * post isn't fully readable and the page position has reached previewSize, and tapping the label
 * calls onLock.
 */
package com.dorvilio.cycle.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obtavo.cycle.R
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 作品图片的翻页：超出免费预览张数且未解锁的页盖上解锁层，点它执行 onLock
 */
class CycleDetailBrowseAdapter(
    data: List<String>,
    private val previewSize: Double,
    private val canReadFull: Boolean,
    private val onLock: () -> Unit
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cycle_detail_browse, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImage(holder.getView(R.id.preview_view), item)
        // 与图片列表页一致：前 previewSize 页免费，其后的页需解锁
        val locked = !canReadFull && holder.layoutPosition >= previewSize
        holder.setGone(R.id.tv_unlock, !locked)
        holder.getView<android.view.View>(R.id.tv_unlock).setOnClickListener { onLock.invoke() }
    }
}
