/*
 * Connects a pager to a MagicIndicator by forwarding the pager's scroll, selection and
 * scroll-state events to the indicator unchanged. There is one bind overload for ViewPager and one
 * for ViewPager2. The listener is never removed, so binding the same pair twice forwards every
 * event twice.
 */
package com.talteren.bridge.magicindicator

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

/** Passes a pager's page events to a MagicIndicator so the tabs follow the pages. */
class ViewPagerHelper {
    companion object {
        fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager) {
            // ViewPager takes a listener interface, so all three methods are implemented.
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state)
                }
            })
        }

        fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
            // ViewPager2 takes an abstract callback class through register instead of a listener
            // interface.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state)
                }
            })
        }
    }
}
