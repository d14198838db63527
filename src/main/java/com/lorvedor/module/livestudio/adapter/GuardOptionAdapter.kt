/*
 * Shows the guard tiers as selectable rows, keeping one selected position that starts at 0. A tap
 * moves it, redraws the old and new rows and reports the new position to onSelect.
 */
package com.lorvedor.module.livestudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.GuardianOptions

/**
 * The guard tiers (默默、一生、珍爱), one selected at a time; onSelect gets the tapped tier's position.
 */
class GuardOptionAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<GuardOptionAdapter.Holder>() {
    val list = ArrayList<GuardianOptions>()
    private var selected = 0
    /**
     * Fixed names for the first three positions; rows past them use the option's own description.
     */
    private val names = intArrayOf(R.string.silent_guard, R.string.life_guard, R.string.love_guard)

    fun getSelectedPosition(): Int = selected

    fun setSelectedPosition(position: Int) {
        // Only stores the position; the selected look appears as rows are next bound.
        selected = position
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The row count follows list, so with fewer than three options only that many fixed names
         * are used. Position 3 and on read list[position].description.
         */
        if (position < names.size) holder.name.setText(names[position]) else holder.name.text = list[position].description
        holder.name.isSelected = position == selected
        holder.name.setOnClickListener {
            val old = selected
            selected = holder.adapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selected)
            onSelect(selected)
        }
    }

    override fun getItemCount(): Int = list.size
}
