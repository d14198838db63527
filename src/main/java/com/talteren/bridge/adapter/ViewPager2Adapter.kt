/*
 * Serves a fixed list of fragments to ViewPager2, using each fragment's hash code as its item ID.
 */
package com.talteren.bridge.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2的适配器
 */
class ViewPager2Adapter constructor(
    private var fragmentManager: FragmentManager,
    private var lifecycle: Lifecycle,
    private var fragments: List<Fragment>
): FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Filled once from the constructor list; containsItem must agree with getItemId, because
     * FragmentStateAdapter uses both to decide which saved fragments are still valid.
     */
    private val itemIds = HashSet<Long>()

    init {
        for(fragment in fragments) {
            itemIds.add(fragment.hashCode().toLong())
        }
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }
}
