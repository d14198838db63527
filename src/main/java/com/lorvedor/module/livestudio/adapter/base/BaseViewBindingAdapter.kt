/*
 * Generic RecyclerView adapter that holds a mutable list of items and creates each row's view
 * binding by reflection on the given binding class. setData swaps the whole list and redraws.
 * Subclasses must still provide onBindViewHolder.
 */
package com.lorvedor.module.livestudio.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

@Deprecated("")
abstract class BaseViewBindingAdapter<DATA, VB : ViewBinding>(
    private val items: MutableList<DATA> = mutableListOf<DATA>(),
    private val viewBindingClass: Class<VB>
) : RecyclerView.Adapter<BaseViewBindingViewHolder<VB>>() {

    /**
     * Read-only view of the same backing list, so later setData calls show through it without a
     * new reference.
     */
    val data: List<DATA>
        get() = items

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewBindingViewHolder<VB> {
        // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) on the binding class.
        // Passing false leaves attaching the row to RecyclerView. A class without that exact
        // method makes getDeclaredMethod throw NoSuchMethodException.
        val viewBinding = viewBindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            java.lang.Boolean.TYPE
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as VB
        return BaseViewBindingViewHolder<VB>(viewBinding)
    }

    fun setData(list: List<DATA>) {
        items.clear()
        items.addAll(list)
        // No per-item diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
