package com.lorvedor.module.livestudio.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.viewlibrary.interfaces.StudioLevelState

/**
 * The room's watchers in a row, each as its avatar in the frame of its rank, guard, VIP or role.
 */
class LiveStudioWatcherListAdapter :
    BaseQuickAdapter<StudioLevelState, BaseViewHolder>(R.layout.item_live_studio_watcher) {

    override fun convert(holder: BaseViewHolder, item: StudioLevelState) {
        holder.getView<WatcherHeadImageContainer>(R.id.watcher_head).bindWatchingUser(item)
    }
}
