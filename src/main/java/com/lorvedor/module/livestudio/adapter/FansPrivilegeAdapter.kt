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

    /** True where the list sits over a guide container whose arrow points at the chosen option. */
    var hasBottom = false
    var layoutGuidePrivilegeContainer: ViewGroup? = null

    /** Moves the guide arrow under option column position (1 to 3). */
    fun updateArrowPosition(position: Int) {
        val container = layoutGuidePrivilegeContainer ?: return
        if (!hasBottom || container.childCount == 0) return
        container.post {
            val arrow = container.getChildAt(0)
            arrow.translationX = container.width * (2 * position - 1) / 6f - arrow.width / 2f
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_privilege_icon)
        val name: TextView = view.findViewById(R.id.tv_privilege_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans_privilege, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val privilege = list[position]
        holder.icon.setImageResource(privilege.resId)
        holder.name.setText(privilege.descId)
        holder.itemView.alpha = if (privilege.isDraw == 1) 0.4f else 1f
    }

    override fun getItemCount(): Int = list.size
}
