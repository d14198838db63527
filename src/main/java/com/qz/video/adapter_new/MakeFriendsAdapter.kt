/*
 * Binds each SeekUserBean to one of two layouts chosen by its item type, filling avatar, nickname,
 * location, a formatted trends count and a live marker.
 */
package com.qz.video.adapter_new

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qz.video.mvp.util.image.AvatarLoader
import com.talteren.network.bean.SeekUserBean
import com.well.model.R

/**
 * The users of the make-friend page, as rows (item type 0) or as grid cells (item type 1).
 */
class MakeFriendsAdapter(data: MutableList<SeekUserBean>) : BaseMultiItemQuickAdapter<SeekUserBean, BaseViewHolder>(data) {
    init {
        // Both layouts must contain every view id that convert sets, since one convert serves both
        // types.
        addItemType(0, R.layout.item_make_friend_list)
        addItemType(1, R.layout.item_make_friend_grid)
    }

    override fun convert(holder: BaseViewHolder, item: SeekUserBean) {
        AvatarLoader.load(holder.getView(R.id.head_img), item.logourl)
        holder.setText(R.id.name_tv, item.nickname)
        holder.setText(R.id.place_tv, item.location)
        // The trends count is formatted into the string resource's placeholder.
        holder.setText(R.id.tv_trends_count, context.getString(R.string.make_friend_trends_count, item.trendsCount))
        // The live marker is removed from layout unless the user is live.
        holder.setGone(R.id.living_layout, !item.living)
    }
}
