/*
 * Each bound row gets its VideoInfo's thumb loaded by Glide and its title set, and clear empties
 * the list.
 */
package com.talteren.bridge.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talteren.network.response.VideoInfo
import com.well.model.R

/** The teen-mode video grid: cover and title of each video. */
class TeenagerListAdapter : BaseQuickAdapter<VideoInfo, BaseViewHolder>(R.layout.bridge_item_teenager_list) {
    override fun convert(holder: BaseViewHolder, item: VideoInfo) {
        // Glide.with(context) ties the request to the lifecycle of the adapter's context.
        Glide.with(context).load(item.thumb).into(holder.getView<ImageView>(R.id.cover_iv))
        holder.getView<TextView>(R.id.title_tv).text = item.title
    }

    /**
     * setList with null leaves the adapter with an empty list.
     */
    fun clear() = setList(null)
}
