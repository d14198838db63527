/*
 * Drives the home screen that HomeStart.openHome builds for 10001, with its own StubServer for
 * each test. It taps each of the four bottom tabs and checks that only that tab's fragment is
 * visible and its button selected. It then checks the main page's top tab titles and that the
 * attention page starts resumed, and taps the fourth title until the playback list loads p20070.
 * waitUntil and await idle the main looper over and over until their condition holds, and fail
 * after 40 s.
 */
package com.qz.flavor.activity

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.version_new.MainPageFragment
import com.qz.video.fragment.version_new.PlayBackVideoListFragment
import com.qz.video.fragment.youshou.YSAttentionFragment
import com.talteren.network.response.VideoInfo
import com.well.model.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a new server, which stop closes
     * after it.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun fourTabsAndTheMainPagesTopTabs() {
        val home = HomeStart.openHome(server)
        // The fragments tagged home_tab_0 to home_tab_3; the !! fails at once if a tab's fragment
        // was not added while home was built.
        val tabs = (0..3).map { home.supportFragmentManager.findFragmentByTag("home_tab_$it")!! }
        val bar = home.findViewById<LinearLayout>(R.id.home_tab_bar)
        assertEquals(4, bar.childCount)
        // The loop ends on tab 0, so the main page is the visible tab for the top-tab checks
        // below.
        for (index in listOf(1, 2, 3, 0)) {
            bar.getChildAt(index).performClick()
            waitUntil("tab $index") { tabs[index].isVisible }
            // Passes only if the list of visible tabs is exactly [index]; a tab still visible from
            // the last tap fails it.
            assertEquals(listOf(index), tabs.indices.filter { tabs[it].isVisible })
            assertTrue(bar.getChildAt(index).isSelected)
        }

        // The main page's top tabs: the menu's titles; a tap on one shows its page.
        val main = tabs[0] as MainPageFragment
        val indicator = main.requireView().findViewById<MagicIndicator>(R.id.main_magic_indicator)
        val titles = (indicator.navigator as CommonNavigator).titleContainer
        // The titles are read in order from the navigator's title container; they come from the
        // key_home_menu config that openHomeController waits for.
        assertEquals(listOf("关注", "热门", "推荐", "回放", "精选"), (0 until titles.childCount).map { (titles.getChildAt(it) as TextView).text.toString() })
        assertTrue(main.childFragmentManager.fragments.any { it is YSAttentionFragment && it.isResumed })
        titles.getChildAt(3).performClick()
        // await retries until a PlayBackVideoListFragment is resumed, instead of failing while the
        // pager is still switching.
        val playbacks = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it.isResumed && it is PlayBackVideoListFragment } }
        val list = playbacks.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the playbacks") { (list.adapter as BaseQuickAdapter<*, *>).data.any { it is VideoInfo && it.vid == "p20070" } }
    }
}
