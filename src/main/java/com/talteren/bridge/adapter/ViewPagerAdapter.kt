/*
 * Serves a fixed fragment list as ViewPager pages. Only the shown page is resumed, so a
 * BaseFragment whose needsPreload is false loads its data only when its page is first shown.
 */
package com.talteren.bridge.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages that are the given fragments, in order. */
class ViewPagerAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
