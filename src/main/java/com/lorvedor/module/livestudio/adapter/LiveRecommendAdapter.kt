package com.lorvedor.module.livestudio.adapter

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.model.VideoVidViewModel
import com.talteren.network.response.VideoInfo

/**
 * The lives of the room's recommend panel: cover, title (else the anchor) and watchers. Its list is handed to the
 * panel's ended-lives check, as the hot tab hands its own, so an ended live leaves when the list comes to rest.
 */
class LiveRecommendAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.item_live_recommend) {
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val panel = FragmentManager.findFragment<Fragment>(recyclerView)
        ViewModelProvider(panel)[VideoVidViewModel::class.java].bindRecyclerView(recyclerView)
    }

    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        holder.setText(R.id.tv_recommend_title, if (item.title.isNullOrEmpty()) item.nickName else item.title)
        holder.setText(R.id.tv_recommend_watch_count, item.watchCount.toString())
        Glide.with(holder.itemView).load(item.thumb).into(holder.getView<ImageView>(R.id.iv_recommend_thumb))
    }
}
