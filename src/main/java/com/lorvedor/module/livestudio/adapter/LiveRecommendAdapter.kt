package com.lorvedor.module.livestudio.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.talteren.network.response.VideoInfo

/** The lives of the room's recommend panel: cover, title (else the anchor) and watchers. */
class LiveRecommendAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_live_recommend) {
    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        holder.setText(R.id.tv_recommend_title, if (item.title.isNullOrEmpty()) item.nickName else item.title)
        holder.setText(R.id.tv_recommend_watch_count, item.watchCount.toString())
        Glide.with(holder.itemView).load(item.thumb).into(holder.getView<ImageView>(R.id.iv_recommend_thumb))
    }
}
