/*
 * Shows watching users as one-character names in TextView rows, and grows the list through
 * addUsers. addUsers drops users with no name, the excluded name and names already listed. The
 * list passed in is the one mutated, and users it held at construction are shown unfiltered.
 */
package com.qz.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.resources.bean.WatchingUserEntity
import com.well.model.R

/**
 * 在线观众列表 (头像位显示昵称首字)。excludedName 的用户 (主播自己) 不加入列表。
 */
class WatchingUserAdapter(
    private val context: Context,
    private val users: MutableList<WatchingUserEntity>,
    private val excludedName: String?
) : RecyclerView.Adapter<WatchingUserAdapter.Holder>() {
    private var listener: WatchingItemListener? = null

    interface WatchingItemListener {
        fun onItemClick(v: View, position: Int)
    }

    class Holder(val nameTv: TextView) : RecyclerView.ViewHolder(nameTv)

    fun setOnItemClickListener(listener: WatchingItemListener?) {
        this.listener = listener
    }

    /** Adds the users not listed yet. */
    fun addUsers(list: List<WatchingUserEntity>) {
        for (user in list) {
            // Duplicates are checked against users as it grows, so a name appearing twice in one
            // batch is added once.
            if (user.name.isNullOrEmpty() || user.name == excludedName || users.any { it.name == user.name }) {
                continue
            }
            users.add(user)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_watching_user, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = users[position]
        // The nickname wins over the name whenever it is non-null, so an empty nickname still wins
        // and shows nothing.
        holder.nameTv.text = (user.nickname ?: user.name)?.take(1)
        // adapterPosition is read at tap time, so it follows moves made since the bind.
        holder.nameTv.setOnClickListener { v -> listener?.onItemClick(v, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = users.size
}
