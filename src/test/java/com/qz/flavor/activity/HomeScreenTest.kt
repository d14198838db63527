package com.qz.flavor.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.version_new.MainPageFragment
import com.qz.video.fragment.version_new.VideoRecommendFragment
import com.qz.video.fragment.youshou.YSAttentionFragment
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun fourTabsAndTheMainPagesTopTabs() {
        val home = HomeStart.openHome(server)
        val tabs = (0..3).map { home.supportFragmentManager.findFragmentByTag("home_tab_$it")!! }
        val bar = home.findViewById<LinearLayout>(R.id.home_tab_bar)
        assertEquals(4, bar.childCount)
        for (index in listOf(1, 2, 3, 0)) {
            bar.getChildAt(index).performClick()
            waitUntil("tab $index") { tabs[index].isVisible }
            assertEquals(listOf(index), tabs.indices.filter { tabs[it].isVisible })
            assertTrue(bar.getChildAt(index).isSelected)
        }

        val main = tabs[0] as MainPageFragment
        val pager = main.requireView().findViewById<ViewPager>(R.id.main_view_pager)
        val titles = (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() }
        assertEquals(listOf("关注", "热门", "推荐", "附近", "回放", "精选"), titles)
        assertTrue(main.childFragmentManager.fragments.any { it is YSAttentionFragment && it.isResumed })
        pager.currentItem = 2
        waitUntil("the recommend page") {
            main.childFragmentManager.fragments.any { it.isResumed && it is VideoRecommendFragment }
        }
    }
}
