/*
 * Shows the caller's ContributorListBean rows, each with a rank (its position plus one), a
 * nickname and an avatar. Two listeners report clicks: an avatar click reports the current adapter
 * position, and a spike-view click reports the bean bound to that row. spikeMode only decides
 * whether the spike view is visible. setSpikeMode asks for no refresh, so the change shows on the
 * next bind.
 */
package com.qz.video.mvp.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.video.mvp.bean.ContributorListBean
import com.qz.video.mvp.util.image.AvatarLoader
import com.well.model.R

/**
 * The honor list, over the caller's own list; in spike mode each row offers to surpass that
 * contributor.
 */
class HonorListAdapter : RecyclerView.Adapter<HonorListAdapter.Holder>() {
    /**
     * The caller's list object is kept as the data, and setList refreshes every row.
     */
    private var list: List<ContributorListBean> = emptyList()
    private var spikeMode = false
    private var contributorClickListener: OnContributorClickListener? = null
    private var userClickListener: OnUserClickListener? = null

    interface OnContributorClickListener {
        fun onContributorClick(bean: ContributorListBean?)
    }

    interface OnUserClickListener {
        fun onUserClick(position: Int)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<ContributorListBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    fun setSpikeMode(spikeMode: Boolean) {
        this.spikeMode = spikeMode
    }

    fun setOnContributorClickListener(listener: OnContributorClickListener) {
        contributorClickListener = listener
    }

    fun setOnUserClickListener(listener: OnUserClickListener) {
        userClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_contributor, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = list[position]
        // Ranks are one-based, so the first row reads "1".
        holder.index.text = (position + 1).toString()
        holder.nickname.text = bean.user?.nickname
        AvatarLoader.load(holder.avatar, bean.user?.logoUrl)
        // The position is read at click time, and it is NO_POSITION (-1) when the holder is no
        // longer tied to a row.
        holder.avatar.setOnClickListener { userClickListener?.onUserClick(holder.adapterPosition) }
        holder.spike.visibility = if (spikeMode) View.VISIBLE else View.GONE
        // The lambda captures the bean bound now, so a click reports this row's contributor even
        // after positions shift.
        holder.spike.setOnClickListener { contributorClickListener?.onContributorClick(bean) }
    }

    override fun getItemCount(): Int = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val index: TextView = view.findViewById(R.id.tv_contributor_index)
        val avatar: ImageView = view.findViewById(R.id.iv_contributor_avatar)
        val nickname: TextView = view.findViewById(R.id.tv_contributor_nickname)
        val spike: View = view.findViewById(R.id.tv_contributor_spike)
    }
}
