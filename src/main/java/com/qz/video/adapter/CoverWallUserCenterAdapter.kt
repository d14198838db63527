/*
 * Shows a user's cover pictures, each loaded through AvatarLoader with 5 dp converted to pixels,
 * plus a check mark on the row at selectedPosition. setSelectedPosition moves the mark by
 * rebinding every row.
 */
package com.qz.video.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talteren.network.bean.CoverWall
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.qz.video.mvp.util.image.AvatarLoader
import com.qz.video.utils.DensityUtils
import com.well.model.R
import kotlin.jvm.JvmField

/**
 * 封面墙适配器
 */
class CoverWallUserCenterAdapter(data: MutableList<CoverWall>) :
    MyBaseQuickAdapter<CoverWall, BaseViewHolder>(R.layout.item_coverwall_img, data) {
    @JvmField
    var selectedPosition = -1


    override fun convert(helper: BaseViewHolder, item: CoverWall) {
        val url = item.cover
        // A null cover clears the image, so a recycled row does not keep the previous item's
        // picture.
        if(url != null) {
            AvatarLoader.load(helper.getView<ImageView>(R.id.img),
                DensityUtils.dp2px(context, 5F),
                url)
        } else {
            // clear also cancels a load still running for the reused view, which would land later.
            helper.getView<ImageView>(R.id.img).let { Glide.with(it).clear(it); it.setImageDrawable(null) }
        }
        // INVISIBLE keeps the check mark's space in the layout whether the row is selected or not.
        if(helper.adapterPosition == selectedPosition) {
            helper.getView<View>(R.id.ckView).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.ckView).visibility = View.INVISIBLE
        }
    }


    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh makes the previously marked row rebind too and hide its mark.
        notifyDataSetChanged()
    }
}
