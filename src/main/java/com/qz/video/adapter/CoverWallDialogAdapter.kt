/*
 * Binds the cover choices in a dialog with a single selected row. Pictures (type 0) load through
 * AvatarLoader, other types show the add tile, and the check mark appears only on the row whose
 * position equals selectedPosition. setSelectedPosition moves the mark and rebinds every row.
 */
package com.qz.video.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivatix.common.util.LogUtil
import com.talteren.network.bean.CoverWall
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.qz.video.mvp.util.image.AvatarLoader
import com.well.model.R
import kotlin.jvm.JvmField

/**
 * 封面墙适配器
 */
class CoverWallDialogAdapter(data: MutableList<CoverWall>) :
    MyBaseQuickAdapter<CoverWall, BaseViewHolder>(R.layout.item_tpye_img_coverwall_dialog, data) {
    @JvmField
    var selectedPosition = -1


    override fun convert(helper: BaseViewHolder, item: CoverWall) {
        if (item.type == 0) {
            var url = item.cover
            if (url != null && !url.contains("http")) {
                url = "file://$url"
            }

            LogUtil.log("CoverWallAdapter", "url=$url")
            helper.getView<View>(R.id.layout).visibility = View.VISIBLE
            helper.getView<View>(R.id.add_layout).visibility = View.GONE
            val coverImageView = helper.getView<ImageView>(R.id.img)
            AvatarLoader.load(coverImageView, 15, url!!)
        } else {
            helper.getView<View>(R.id.layout).visibility = View.GONE
            helper.getView<View>(R.id.add_layout).visibility = View.VISIBLE
        }
        if(helper.adapterPosition == selectedPosition) {
            helper.getView<View>(R.id.ckView).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.ckView).visibility = View.INVISIBLE
        }
    }

    /**
     * True if any item has type 1; an empty list gives false.
     */
    fun hasAddButton(): Boolean {
        for (wall in data) {
            if (wall?.type == 1) {
                return true
            }
        }
        return false
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh makes both the old and the new selected row rebind.
        notifyDataSetChanged()
    }
}
