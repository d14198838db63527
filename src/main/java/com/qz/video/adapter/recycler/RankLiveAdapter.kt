/*
 * Binds a ranking entry's avatar and optional tag to its row, and opens that entry's live room on
 * tap unless the app's own live studio is already running.
 */
package com.qz.video.adapter.recycler

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.talteren.network.bean.rank.RankLiveEntity
import com.google.android.material.imageview.ShapeableImageView
import com.qz.video.adapter_new.MyBaseQuickAdapter
import com.qz.video.app.YZBApplication
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R

class RankLiveAdapter :
    MyBaseQuickAdapter<RankLiveEntity, BaseViewHolder>(R.layout.layout_rank_live_item, ArrayList()) {
    override fun convert(holder: BaseViewHolder, item: RankLiveEntity) {
        val ivAvatar = holder.getView<ShapeableImageView>(R.id.iv_avatar)
        val tvDesc = holder.getView<AppCompatTextView>(R.id.tv_desc)
        // A null logoUrl passes the placeholder resource itself as the image source.
        ivAvatar.loadImage(item.logoUrl ?: R.mipmap.somebody, R.mipmap.somebody, R.mipmap.somebody)
        if (item.tagDesc.isNullOrEmpty()) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = item.tagDesc
            // tagType 1 to 3 choose a coloured background; any other value clears it so a reused
            // row does not keep an old colour.
            when (item.tagType) {
                1 -> tvDesc.setBackgroundResource(R.drawable.shape_rank_live_blue)
                2 -> tvDesc.setBackgroundResource(R.drawable.shape_rank_live_light_red)
                3 -> tvDesc.setBackgroundResource(R.drawable.shape_rank_live_purple)
                else -> tvDesc.background = null
            }
        }
        // Set on each bind so the listener always refers to the item now shown in the reused row.
        holder.itemView.setOnClickListener {
            openLiveRoom(item, it)
        }
    }

    private fun openLiveRoom(item: RankLiveEntity, view: View) {
        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isLiveStudioRunning) {
            ToastUtils2.show(context, R.string.solo_waiting_cant_watching)
            return
        }

        // An entry without a vid is ignored; the cast below requires the adapter's context to be
        // an Activity.
        val vid = item.vid ?: return
        LiveStudioManager.startWatchLive(context as Activity, vid)
    }

}
