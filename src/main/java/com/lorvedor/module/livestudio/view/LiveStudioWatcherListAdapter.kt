package com.lorvedor.module.livestudio.view

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

/**
 * The room's watchers in a row, each as a round avatar; the chosen avatar image wins over the logo.
 */
class LiveStudioWatcherListAdapter :
    BaseQuickAdapter<StudioLevelState, BaseViewHolder>(R.layout.item_live_studio_watcher) {

    override fun convert(holder: BaseViewHolder, item: StudioLevelState) {
        val avatar = holder.getView<ImageView>(R.id.iv_watcher_avatar)
        Glide.with(avatar).load(item.getAvatarUrl() ?: item.getLogoUrl()).circleCrop().into(avatar)
    }
}
