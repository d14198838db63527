/*
 * Fills the base activity's fragments list with the home tabs in a fixed order: main page, finds,
 * friend, then one personal page.
 */
package com.qz.flavor.activity

import com.qz.video.activity.BaseHomeTabActivity
import com.qz.video.fragment.version_new.FindsFragment
import com.qz.video.fragment.version_new.MainFriendFragment
import com.qz.video.fragment.version_new.MainPageFragment
import com.qz.video.fragment.version_new.MyCenterFragment
import com.qz.video.fragment.youshou.mine.HomeMineFragment
import com.qz.video.utils.ThemeUtils

class HomeTabActivity : BaseHomeTabActivity() {

    override fun initLayoutConfig() {
        fragments.add(MainPageFragment())
        fragments.add(FindsFragment())
        fragments.add(MainFriendFragment())
        // ThemeUtils.isHomeMineEnabled picks HomeMineFragment or MyCenterFragment for the fourth
        // slot, so each call adds exactly four entries.
        if (ThemeUtils.isHomeMineEnabled()){
            fragments.add(HomeMineFragment())
        }else{
            fragments.add(MyCenterFragment())
        }
    }
}
