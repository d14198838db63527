/*
 * Drives the publishing grid, where data holds the cover path at index 0 and then image paths.
 * While there are fewer than 11 entries, one extra add slot is rendered at the end. Empty paths
 * and the add slot show a placeholder label, while filled paths show a rounded thumbnail and a
 * delete button. Taps go to the listener with the row's current position, and the caller edits the
 * list and hands it back through setNewData.
 */
package com.dorvilio.cycle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtavo.cycle.R
import dev.framework.base.helper.bitmap.ImageLoader

/**
 * 发布图片作品的九宫格：位置 0 是封面，其后是图片（最多 10 张），未满时末尾多一个添加位。
 * 空路径表示该位置尚未选择。
 */
class CycleImageChooseAdapter(private val context: Context, private var data: MutableList<String>) :
    RecyclerView.Adapter<CycleImageChooseAdapter.Holder>() {

    interface OnChooseClickListener {
        fun onChooseClick(view: View, position: Int)

        fun onDeleteClick(view: View, position: Int)
    }

    private var listener: OnChooseClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
        val slot: TextView = view.findViewById(R.id.tv_slot)
        val delete: ImageView = view.findViewById(R.id.iv_delete)
    }

    fun setOnChooseClickListener(listener: OnChooseClickListener) {
        this.listener = listener
    }

    /**
     * This returns the live list, not a copy, so edits made through it show only after setNewData
     * or a notify call.
     */
    fun getData(): MutableList<String> = data

    fun setNewData(list: MutableList<String>) {
        data = list
        notifyDataSetChanged()
    }

    /**
     * Example: 4 entries give 5 rows, the last being the add slot. At 11 entries (a cover plus 10
     * images) there is no add slot.
     */
    override fun getItemCount(): Int = if (data.size < 11) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cycle_image_choose, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A position past the list is the trailing add slot and is treated as an empty path.
        val path = if (position < data.size) data[position] else ""
        if (path.isEmpty()) {
            holder.image.setImageDrawable(null)
            holder.slot.setText(if (position == 0) R.string.cycle_publish_cover else R.string.cycle_publish_img)
            holder.delete.visibility = View.GONE
        } else {
            ImageLoader.loadRounded(holder.image, 7, path)
            holder.slot.text = ""
            holder.delete.visibility = View.VISIBLE
        }
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // correct after rows shift. It is RecyclerView.NO_POSITION if the row has been removed.
        holder.itemView.setOnClickListener { listener?.onChooseClick(it, holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener { listener?.onDeleteClick(it, holder.bindingAdapterPosition) }
    }
}
