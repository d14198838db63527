/*
 * Binds each PersonalListEntity row by loading its icon through AvatarLoader, setting its title
 * and showing an unread badge only when there is something unread.
 */
package com.qz.video.adapter_new

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qz.video.mvp.util.image.AvatarLoader
import com.talteren.network.bean.PersonalListEntity
import com.well.model.R

/**
 * The signed-in user's menu: icon, title and unread count of each entry.
 */
class MineListAdapter(data: MutableList<PersonalListEntity>) :
    MyBaseQuickAdapter<PersonalListEntity, BaseViewHolder>(R.layout.item_mine_list, data) {

    override fun convert(holder: BaseViewHolder, item: PersonalListEntity) {
        AvatarLoader.load(holder.getView<ImageView>(R.id.iv_mine_item_icon), item.thumb)
        holder.setText(R.id.tv_mine_item_title, item.title)
        // The count text is always set, so a recycled row never shows an earlier row's number.
        holder.setText(R.id.tv_mine_item_unread, item.unRead.toString())
        // A count of 3 shows the badge "3", while 0 or below hides it.
        holder.getView<View>(R.id.tv_mine_item_unread).visibility = if (item.unRead > 0) View.VISIBLE else View.GONE
    }
}
