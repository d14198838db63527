package com.lorvedor.module.livestudio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.FansPrivilege

/**
 * Privileges of a fans group or guard, an icon over its name each; a locked one (isDraw 1) is dimmed.
 */
class FansPrivilegeAdapter : RecyclerView.Adapter<FansPrivilegeAdapter.Holder>() {
    val list = ArrayList<FansPrivilege>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_privilege_icon)
        val name: TextView = view.findViewById(R.id.tv_privilege_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans_privilege, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val privilege = list[position]
        holder.icon.setImageResource(privilege.resId)
        holder.name.setText(privilege.stringRes)
        holder.itemView.alpha = if (privilege.isDraw == 1) 0.4f else 1f
    }

    override fun getItemCount(): Int = list.size
}
