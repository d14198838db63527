/*
 * Binds each guard image into an item_guard_image row: the picture through AvatarLoader, its level
 * range as text, and a tap that hands the image id to onChoose. The list starts empty.
 */
package com.qz.video.activity_new.item

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.qz.video.bean.guard.GuardImageInfo
import com.qz.video.mvp.util.image.AvatarLoader
import com.well.model.R

/**
 * The guard images an anchor offers, with the guard levels each is for; tapping one chooses it.
 */
class GuardImageRvAdapter(context: Context, private val onChoose: (String) -> Unit) :
    MyBaseQuickAdapter<GuardImageInfo.GuardImage, BaseViewHolder>(R.layout.item_guard_image, ArrayList()) {

    override fun convert(holder: BaseViewHolder, item: GuardImageInfo.GuardImage) {
        AvatarLoader.load(holder.getView<ImageView>(R.id.iv_guard_image), item.image)
        holder.setText(R.id.tv_guard_level_range, item.levelRange)
        // A null id is passed on as an empty string, so onChoose always gets a String.
        holder.itemView.setOnClickListener { onChoose(item.id ?: "") }
    }
}
