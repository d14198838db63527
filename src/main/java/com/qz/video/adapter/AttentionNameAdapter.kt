/*
 * Shows each recommended user as a check box whose state is written back into the entity, calling
 * onCheckChanged on each toggle; getSelectedNames then reads the checked names.
 */
package com.qz.video.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.talteren.network.bean.AttentionEntity

/**
 * A batch of recommended users to follow at once, each checked or not; onCheckChanged follows every change.
 */
class AttentionNameAdapter(private val context: Context, private val onCheckChanged: () -> Unit) : BaseAdapter() {
    private var list: List<AttentionEntity> = emptyList()

    fun setList(list: List<AttentionEntity>) {
        // Copying keeps later changes to the caller's list out of the rows; the entities stay
        // shared, so isCheck changes reach the caller.
        this.list = ArrayList(list)
        notifyDataSetChanged()
    }

    /** The checked names, comma separated. */
    fun getSelectedNames(): String = list.filter { it.isCheck }.joinToString(",") { it.name }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): AttentionEntity = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val entity = list[position]
        val box = convertView as? CheckBox ?: CheckBox(context)
        // The old listener is removed first, so setting isChecked on a reused box neither writes
        // into the previous row's entity nor fires onCheckChanged.
        box.setOnCheckedChangeListener(null)
        box.text = entity.name
        box.isChecked = entity.isCheck
        box.setOnCheckedChangeListener { _, checked ->
            entity.isCheck = checked
            onCheckChanged()
        }
        return box
    }
}
