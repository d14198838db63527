/*
 * Binds each `StickerEntity` to one row: the check state, an icon and a title. Null fields fall
 * back to a platform delete icon and a fixed placeholder label. Each view is looked up with
 * `getViewOrNull`, so a row layout without one of these ids simply skips that field.
 */
package com.lorvedor.module.livestudio.fragment.beauty

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioLayouts
import com.brivatix.live.beauty.bean.StickerEntity

class BeautyByteDanceAdapter4 :
    BaseQuickAdapter<StickerEntity, BaseViewHolder>(LiveStudioLayouts.item_beauty_byte_dance_list_4) {
    override fun convert(holder: BaseViewHolder, item: StickerEntity) {
        with(holder) {
            // Checkbox state is set from the item on every bind, so a recycled row never keeps the
            // previous item's check.
            getViewOrNull<AppCompatCheckBox>(LiveStudioIds.cb_check)?.isChecked = item.isChecked
            getViewOrNull<AppCompatImageView>(LiveStudioIds.iv_icon)?.setImageResource(
                item.resId ?: android.R.drawable.ic_delete
            )
            getViewOrNull<AppCompatTextView>(LiveStudioIds.tv_title)?.text =
                item.stickerName ?: "未添加"
        }
    }

}
