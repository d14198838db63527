/*
 * Shows the join costs as selectable rows by name. One selected position starts at 0 and goes back
 * to 0 with each new list, and a tap moves it and reports it to onSelect.
 */
package com.lorvedor.module.livestudio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.Cost

/**
 * The fans group's join options, one selected at a time; onSelect gets the tapped option's position.
 */
class FansOptionAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<FansOptionAdapter.Holder>() {
    private var costList: List<Cost>? = null
    private var selected = 0

    fun getCostList(): List<Cost>? = costList

    fun setCostList(costList: List<Cost>?) {
        this.costList = costList
        // Resets the selection to the first option, and no rows are notified here.
        selected = 0
    }

    fun getSelectedPosition(): Int = selected

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = costList?.get(position)?.name
        holder.name.isSelected = position == selected
        holder.name.setOnClickListener {
            val old = selected
            // Tapping row 2 while row 0 is selected redraws rows 0 and 2, so only row 2 shows
            // selected, then passes 2 to onSelect.
            selected = holder.adapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selected)
            onSelect(selected)
        }
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = costList?.size ?: 0
}
