/*
 * Feeds a ViewPager2 from a fixed list of fragments, and the page count is the list's size.
 */
package com.lorvedor.module.livestudio.dialog.gift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the package record dialog, one fragment a tab.
 */
class PackageRecordAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the same instance each time a position is created, not a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
