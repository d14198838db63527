/*
 * One test opens the home screen's first tab and checks its following page against a StubServer.
 * The page has two child list tabs, filled from the followed users who are not live and those who
 * are, and a recommend panel. The test taps a live anchor, follows one user from the panel, then
 * follows the rest in batches by name until the page shows its empty state.
 */
package com.qz.video.fragment.youshou

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AttentionTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Reads each ArrayAdapter item through toString, which the assertions compare with user ids.
     */
    private fun ListView.names() = (adapter as ArrayAdapter<*>).let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    @Test
    fun followedAnchorsRecommendationsAndFollowing() {
        val home = HomeStart.openHome(server)
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        // The page is added to the tab's child fragments after the home screen opens, so await
        // polls until it exists with a view.
        val page = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is YSAttentionFragment && it.view != null } }
        val view = page.requireView()
        val tabs = HomeStart.await {
            // takeIf gives null until both tab fragments have views, so await keeps trying.
            page.childFragmentManager.fragments.filterIsInstance<YSTabAttentionLivingFragment>().takeIf { it.size == 2 && it.all { f -> f.view != null } }
        }
        // The first tab fragment holds the users not on a live and the second those on a live, in
        // the order the child fragments are listed.
        val (notLiving, living) = tabs.map { it.requireView() as ListView }
        val recommend = view.findViewById<RecyclerView>(R.id.recommend_recycler_view)

        // The followed anchor on a live, and the recommended users, those on a live first.
        waitUntil("the lists") { living.names() == listOf("10006") && recommend.adapter!!.itemCount == 22 }
        assertEquals(emptyList<String>(), notLiving.names())
        living.performItemClick(null, 0, 0)
        val watch = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity", watch.component!!.className)
        assertEquals("v10003", watch.getStringExtra("EXTRA_LIVE_VID"))

        // Following from the recommend panel: 10002, the first not on a live.
        recommend.scrollToPosition(4)
        waitUntil("the recommend items") { recommend.findViewHolderForAdapterPosition(4) != null }
        recommend.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.tv_follow).performClick()
        // Following one user moves 10002 into the list of users not on a live and takes one item
        // off the panel, so 22 becomes 21.
        waitUntil("10002 followed") { notLiving.names() == listOf("10002") && recommend.adapter!!.itemCount == 21 }

        // Following by name: each batch of names (nine at most), all checked, added at once.
        repeat(3) {
            view.findViewById<View>(R.id.header_attention).performClick()
            waitUntil("the batch of names") { view.findViewById<View>(R.id.pull_attention).visibility == View.VISIBLE }
            view.findViewById<View>(R.id.attention_btn_add).performClick()
            waitUntil("the batch followed") { view.findViewById<View>(R.id.pull_attention).visibility == View.GONE }
        }
        // After the three batches, 18 users not on a live and 5 live ones are followed, and the
        // empty view of the recommend area shows.
        waitUntil("all followed") {
            view.findViewById<View>(R.id.ll_ys_empty).visibility == View.VISIBLE &&
                notLiving.names() == listOf("10002", "10003", "10005") + (10201..10215).map { "$it" } &&
                living.names() == listOf("10006", "10004", "10101", "10102", "10103")
        }
        assertEquals(View.GONE, view.findViewById<View>(R.id.pull_attention).visibility)
    }
}
