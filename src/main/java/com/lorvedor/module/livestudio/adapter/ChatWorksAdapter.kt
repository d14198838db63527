/*
 * Shows each chat shortcut entity as its content text in one item; clear empties the list.
 */
package com.lorvedor.module.livestudio.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.talteren.network.bean.ChatWorksEntity

/**
 * 聊天快捷标签, 一排横向展示
 */
class ChatWorksAdapter : BaseQuickAdapter<ChatWorksEntity, BaseViewHolder>(R.layout.view_chat_works_more_item) {

    override fun convert(holder: BaseViewHolder, item: ChatWorksEntity) {
        holder.getView<TextView>(R.id.name_tv).text = item.content
    }

    fun clear() {
        // Empties the adapter's list in place, then redraws every row so none is left showing.
        data.clear()
        notifyDataSetChanged()
    }
}
