package com.qz.video.adapter_new

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BaseQuickAdapter over a list the caller may keep changing.
 */
abstract class MyBaseQuickAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, VH>(layoutResId, data) {

    /** Binds nothing of its own; subclasses bind their rows' views. */
    override fun convert(holder: VH, item: T) {
    }

    /** Empties the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }
}
