/*
 * Binds the cover-wall grid, where each item is either a picture (type 0) or the add tile (any
 * other type) and also shows its review state. convert switches between the picture and add
 * layouts, loads the picture with Glide, and sets the status text and delete button from
 * auditStatus. hasAddButton scans the list for an add tile of type 1.
 */
package com.qz.video.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brivatix.common.util.LogUtil
import com.talteren.network.bean.CoverWall
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.well.model.R

/**
 * 封面墙适配器
 */
class CoverWallAdapter constructor(
    data: MutableList<CoverWall>
) : MyBaseQuickAdapter<CoverWall, BaseViewHolder>(R.layout.item_tpye_img_coverwall, data) {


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
            Glide.with(coverImageView.context).load(url).into(coverImageView)
        } else {
            helper.getView<View>(R.id.layout).visibility = View.GONE
            helper.getView<View>(R.id.add_layout).visibility = View.VISIBLE
        }
        // Reset to visible first because rows are recycled, and a passed item (status 1) hides it.
        helper.getView<View>(R.id.info).visibility = View.VISIBLE
        when (item.auditStatus) {
            0 -> {        //审核中
                helper.setText(R.id.info, context.getString(R.string.head_type_in))
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while the cover is under review.
                helper.getView<View>(R.id.delete).setVisibility(View.INVISIBLE)
            }

            1 -> {         //通过
                helper.getView<View>(R.id.info).visibility = View.GONE
                helper.getView<View>(R.id.delete).setVisibility(View.VISIBLE)
            }

            else -> {             //未通过
                helper.setText(R.id.info, context.getString(R.string.head_type_no))
                helper.getView<View>(R.id.delete).setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Returns true at the first item with type 1; an empty list gives false.
     */
    fun hasAddButton(): Boolean {
        for (wall in data) {
            if (wall?.type == 1) {
                return true
            }
        }
        return false
    }
}
