/*
 * Binds fans group members to rows showing avatar, name, the group's badge and follow state. The
 * list comes from memberList, and the group's name and level are set separately and shared by
 * every row's badge. Taps on follow or renew report the row's position to onFollow or onRenew.
 */
package com.lorvedor.module.livestudio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.FansMember
import com.lorvedor.sdk.viewlibrary.extension.loadImage

/**
 * Fans group members, one row each under the group's badge (name and level); onFollow and onRenew
 * get the row whose button was tapped.
 */
class FansMemberAdapter(
    private val onFollow: (Int) -> Unit,
    private val onRenew: (Int) -> Unit
) : RecyclerView.Adapter<FansMemberAdapter.Holder>() {
    private val members = ArrayList<FansMember>()
    private var level: Int? = null
    private var groupName: String? = null

    /**
     * Returns the adapter's own list, not a copy, and changes reach the screen once the adapter is
     * notified.
     */
    fun memberList(): ArrayList<FansMember> = members

    /**
     * Only stores the level; rows take it when they are next bound.
     */
    fun updateLevel(level: Int?) {
        this.level = level
    }

    fun updateGroupName(groupName: String?) {
        this.groupName = groupName
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_fans_member_avatar)
        val name: TextView = view.findViewById(R.id.tv_fans_member_name)
        val badge: TextView = view.findViewById(R.id.tv_fans_member_badge)
        val follow: TextView = view.findViewById(R.id.tv_fans_member_follow)
        val renew: TextView = view.findViewById(R.id.tv_fans_member_renew)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans_member, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = members[position]
        holder.avatar.loadImage(member.logoUrl)
        holder.name.text = member.name
        // With no name or level yet, the badge is formatted with an empty name and level 0.
        holder.badge.text = holder.itemView.context.getString(R.string.fans_member_badge, groupName ?: "", level ?: 0)
        holder.follow.setText(if (member.followed) R.string.guard_followed else R.string.guard_follow)
        // adapterPosition is read at tap time, so a row moved since binding reports where it is
        // now.
        holder.follow.setOnClickListener { onFollow(holder.adapterPosition) }
        holder.renew.setOnClickListener { onRenew(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = members.size
}
