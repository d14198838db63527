package com.qz.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talteren.network.bean.VipCenterEntity
import com.well.model.R

/**
 * The privileges of one noble level: those the level shows by name (title), the others by their
 * short text (desc). isDialog: shown in the VIP dialog rather than the VIP centre.
 */
class VipCenterAdapter(
    private val context: Context,
    private val nodes: List<VipCenterEntity.NobleList.NodesBean>?,
    private val nobleLevel: Int,
    private val isDialog: Boolean
) : RecyclerView.Adapter<VipCenterAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_vip_node)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_vip_center_node, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val node = nodes!![position]
        holder.name.text = if (node.isShow) node.title else node.desc
        holder.name.isEnabled = node.isShow
    }

    override fun getItemCount(): Int = nodes?.size ?: 0
}
