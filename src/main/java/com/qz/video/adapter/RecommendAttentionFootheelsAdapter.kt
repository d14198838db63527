/*
 * Binds each AttentionEntity to a row with its name and a living marker, and routes two kinds of
 * tap to the lambdas given at construction: the whole row to onLiving, the follow view to
 * onFollow. Both lambdas receive the entity captured at bind time.
 */
package com.qz.video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talteren.network.bean.AttentionEntity
import com.well.model.R

/**
 * Recommended anchors in a row: the item opens the anchor (onLiving), its button follows (onFollow).
 */
class RecommendAttentionFootheelsAdapter(
    private val list: List<AttentionEntity>,
    private val onFollow: (AttentionEntity) -> Unit,
    private val onLiving: (AttentionEntity) -> Unit
) : RecyclerView.Adapter<RecommendAttentionFootheelsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val living: View = view.findViewById(R.id.tv_living)
        val follow: View = view.findViewById(R.id.tv_follow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_attention_footheels, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entity = list[position]
        holder.name.text = entity.name
        // The marker shows only when living is present with status 1; a null living hides it. GONE
        // is set explicitly so a recycled row loses an earlier marker.
        holder.living.visibility = if (entity.living?.status == 1) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onLiving(entity) }
        holder.follow.setOnClickListener { onFollow(entity) }
    }

    override fun getItemCount(): Int = list.size
}
