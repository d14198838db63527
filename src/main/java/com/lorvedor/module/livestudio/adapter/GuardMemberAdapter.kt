/*
 * Binds guard members to rows with a name, a manager role label and follow and manage buttons. The
 * role label shows only for a manager or super manager, and the follow button is hidden on the
 * anchor's list. Both buttons report the row's position, read at tap time, to onClick along with
 * their type.
 */
package com.lorvedor.module.livestudio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.GuardListMember

/**
 * Guard members, one row each with the member's role. onClick gets the row and 0 for the follow
 * button, 1 for the manage button; the anchor's own list has no follow button.
 */
class GuardMemberAdapter(
    private val isAnchor: Boolean,
    private val onClick: (position: Int, type: Int) -> Unit
) : RecyclerView.Adapter<GuardMemberAdapter.Holder>() {
    private val items = ArrayList<GuardListMember>()

    /**
     * Returns the adapter's own list, and changes to it reach the screen once the adapter is
     * notified.
     */
    fun getItems(): ArrayList<GuardListMember> = items

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_guard_member_name)
        val role: TextView = view.findViewById(R.id.tv_guard_member_role)
        val follow: TextView = view.findViewById(R.id.tv_guard_member_follow)
        val manage: TextView = view.findViewById(R.id.tv_guard_member_manage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_guard_member, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = items[position]
        holder.name.text = member.name
        // A member flagged both ways shows the super manager text, since that flag is checked
        // first below.
        holder.role.visibility = if (member.isManager || member.isSuperManager) View.VISIBLE else View.GONE
        holder.role.setText(if (member.isSuperManager) R.string.guard_role_super_manager else R.string.guard_role_manager)
        holder.follow.visibility = if (isAnchor) View.GONE else View.VISIBLE
        // The follow text is set even on the anchor's list, where the button stays hidden.
        holder.follow.setText(if (member.isFollowed) R.string.guard_followed else R.string.guard_follow)
        holder.follow.setOnClickListener { onClick(holder.adapterPosition, 0) }
        holder.manage.setOnClickListener { onClick(holder.adapterPosition, 1) }
    }

    override fun getItemCount(): Int = items.size
}
