/*
 * Lists anchor tasks as rows of name, progress and reward, and hands a tapped task to onTaskClick.
 */
package com.lorvedor.module.livestudio.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.bean.message.AnchorTask

/**
 * 主播任务列表: 名称, 进度和奖励; onTaskClick 为点击任务
 */
class AnchorTaskAdapter(private val onTaskClick: (AnchorTask) -> Unit) :
    BaseQuickAdapter<AnchorTask, BaseViewHolder>(R.layout.item_anchor_task) {

    init {
        // getItem reads the row at tap time, so the callback gets the task now at that position.
        setOnItemClickListener { _, _, position -> onTaskClick(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: AnchorTask) {
        // Progress 3 against target 10 shows "3/10", and reward 50 shows "+50".
        holder.setText(R.id.tv_task_name, item.name)
            .setText(R.id.tv_task_progress, "${item.progress}/${item.target}")
            .setText(R.id.tv_task_reward, "+${item.reward}")
    }
}
