package com.dorvilio.cycle

import android.os.Looper
import android.view.View
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CycleFollowTabTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun publish(name: String, text: String) {
        CyclePosts.add(server, name, 1, text)
    }

    /** Waits with the clock running, so that the refresh layouts' animations play out. */
    private fun settle(what: String, condition: () -> Boolean) = waitUntil(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun bannersTheFollowTabAndTheListMode() {
        for (i in 1..22) publish("10002", "Mei $i")
        publish("10004", "Yun")
        val home = HomeStart.openHome(server)
        val page = CyclePosts.tapFinds(home)
        val banner = page.mBinding.header.banner
        waitUntil("the banners") { banner.adapter?.realCount == 6 }
        assertEquals(View.VISIBLE, banner.visibility)

        // Nobody followed yet: the follow tab is empty.
        val follow = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<CycleProductFragment>().firstOrNull { it.view != null && it.isResumed }
        }
        val posts = follow.mBinding.rvCycle.adapter as CycleProductAdapter
        waitUntil("the empty follow tab") { follow.mBinding.llEmpty.visibility == View.VISIBLE }

        // Following Mei, and no banners any more: a pull-down lists her posts, newest first, and hides the banner.
        server.state.home.followed("10001").add("10002")
        while (server.state.cycleBanners.size() > 0) server.state.cycleBanners.remove(0)
        page.mBinding.refreshView.autoRefresh()
        settle("the followed posts") { posts.data.size == 20 && banner.visibility == View.GONE }
        assertEquals(View.GONE, follow.mBinding.llEmpty.visibility)
        assertEquals("Mei 22", posts.data[0].text)
        assertTrue(posts.data.all { it.userInfo.name == "10002" })

        // Load more adds the last two, then there is no more.
        follow.mBinding.refreshView.autoLoadMore()
        settle("the next page") { posts.data.size == 22 && follow.mBinding.refreshView.state == RefreshState.None }
        assertFalse(follow.mBinding.refreshView.autoLoadMore())

        // The mode icon switches to the grid, kept for the next time the page opens.
        val mode = page.mBinding.ivMode
        assertEquals(R.drawable.ic_mode_grid, shadowOf(mode.drawable).createdFromResId)
        mode.performClick()
        assertEquals(R.drawable.ic_mode_list, shadowOf(mode.drawable).createdFromResId)
        val again = CyclePosts.tapFinds(Robolectric.buildActivity(HomeTabActivity::class.java).setup().get())
        assertEquals(R.drawable.ic_mode_list, shadowOf(again.mBinding.ivMode.drawable).createdFromResId)
    }
}
