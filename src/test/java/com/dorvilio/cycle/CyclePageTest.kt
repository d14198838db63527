/*
 * Checks what the cycle page shows against a stub server: the hot cycles and the selection in its
 * header, the recommend tab's posts, a hot cycle opening its home, and the grid/list mode switch.
 * Posts are seeded on the server through CyclePosts before the page opens, because the page loads
 * them when it is first shown. Loading is asynchronous on the main looper, so every check waits on
 * adapter data with waitUntil or await.
 */
package com.dorvilio.cycle

import android.os.Looper
import android.widget.TextView
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.adapter.CycleHotAdapter
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.adapter.CycleSelectRecommendAdapter
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.google.gson.JsonArray
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CyclePageTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Adds a video post (the fifth argument is the type, 1) with a 15-unit preview and the given
     * play count, and returns its server id.
     */
    private fun publish(name: String, topicId: Int, text: String, plays: Int): Int =
        CyclePosts.add(server, name, topicId, text, 1, previewSize = 15, plays = plays).get("id").asInt

    @Test
    fun theCyclePageListsHotCyclesTheSelectionAndPostsAndOpensACycle() {
        // The second seeded cycle; its id and title are read from server state rather than written
        // into the test.
        val second = server.state.cycles[1].asJsonObject
        val quiet = publish("10002", 1, "山间小路", 1)
        val loud = publish("10004", second.get("id").asInt, "海边的黄昏", 9)
        val (home, page) = CyclePosts.openPage(server)

        // Hot cycles: the one with a post first; the selection: the most played first.
        val hot = page.mBinding.header.rvHotCycle.adapter as CycleHotAdapter
        waitUntil("the hot cycles") { hot.data.isNotEmpty() }
        // The first two hot cycles are compared after sorting, so only which two they are is
        // checked: cycle 1 and the second cycle, the two that got posts.
        assertEquals(listOf(1, second.get("id").asInt), hot.data.take(2).map { it.id }.sorted())
        val selection = page.mBinding.header.rvSelectRecommend.adapter as CycleSelectRecommendAdapter
        // loud has 9 plays and quiet has 1, so the most-played-first order puts loud ahead.
        waitUntil("the selection") { selection.data.map { it.id } == listOf(loud, quiet) }

        // The recommend tab lists every post, newest first.
        page.mBinding.viewPager.currentItem = 1
        // Takes the first CycleProductFragment that has a view and a loaded list.
        val recommend = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<CycleProductFragment>().firstOrNull { f ->
                (f.view != null && (f.mBinding.rvCycle.adapter as CycleProductAdapter).data.isNotEmpty())
            }
        }
        // loud was published after quiet, so newest first also puts it first.
        assertEquals(listOf(loud, quiet), (recommend.mBinding.rvCycle.adapter as CycleProductAdapter).data.map { it.id })

        // A hot cycle opens its home with its title.
        hot.getOnItemClickListener()!!.onItemClick(hot, page.mBinding.header.rvHotCycle, hot.data.indexOfFirst { it.id == second.get("id").asInt })
        // The started intent is only recorded, so it is built into a real CycleHomeActivity here,
        // and the title is read from that activity.
        val cycle = Robolectric.buildActivity(CycleHomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil("the cycle") { cycle.findViewById<TextView>(R.id.tv_title).text.toString() == second.get("title").asString }
    }

    @Test
    fun theModeSwitchLaysThePostsOutAsAGridOrAListAndKeepsTheirStars() {
        CyclePosts.add(server, "10002", 1, "山间小路")
        // add returns the same object the server stores, so adding stars afterwards still reaches
        // the server.
        CyclePosts.add(server, "10004", 1, "海边的黄昏").add("stars", JsonArray().apply { add("10002"); add("10003") })
        val (home, page) = CyclePosts.openPage(server)
        page.mBinding.viewPager.currentItem = 1
        // Waits for both posts and at least one laid-out row, since shown() reads a view holder.
        val list = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<CycleProductFragment>().firstOrNull { f ->
                f.view != null && (f.mBinding.rvCycle.adapter as CycleProductAdapter).data.size == 2 && f.mBinding.rvCycle.childCount > 0
            }
        }.mBinding.rvCycle

        // One post a row, two, one again; the first post keeps its two stars.
        fun shown() = list.findViewHolderForAdapterPosition(0)!!.itemView.let { list.width / it.width to it.findViewById<TextView>(R.id.tv_star).text.toString() }
        // shown() divides the list's width by the first row's width, which gives the column count,
        // and pairs it with that row's star text; the first row is the newer post, seeded with two
        // stars.
        assertEquals(1 to "2", shown())
        // Each tap on ivMode switches the layout: one column becomes two, then one again.
        for (columns in listOf(2, 1)) {
            page.mBinding.ivMode.performClick()
            // Lets the relayout run before the widths are measured.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(columns to "2", shown())
        }
    }
}
