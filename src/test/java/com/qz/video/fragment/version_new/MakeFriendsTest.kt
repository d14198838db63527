/*
 * Robolectric tests drive the home screen's friend tab against a StubServer and check the user
 * list, its paging and gender filter, the list or grid mode, the row taps, the unread badge, the
 * header icons and the banners. JUnit builds a new instance for each test, so each test gets its
 * own server and its own server state, and @After stops that server. A test opens the home
 * activity through HomeStart and switches to the friend tab. It then changes server state or taps
 * a view, and polls with waitUntil or HomeStart.await until the adapter or the started intents
 * show the result.
 */
package com.qz.video.fragment.version_new

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.youth.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import org.robolectric.Robolectric
import com.qz.video.adapter_new.MakeFriendsAdapter
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MakeFriendsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendTabListsOtherUsersTwentyAPageAndFiltersThemByGender() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        val adapter = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends).adapter as MakeFriendsAdapter
        val refresh = friends.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_view)
        fun names() = adapter.data.map { it.name }
        // Seven listed ids plus the fifteen in 10201..10215 make 22 users, so the first page of
        // twenty ends at 10214 and only 10215 comes with the second.
        val others = listOf("10002", "10004", "10005", "10006", "10101", "10102", "10103") + (10201..10215).map { "$it" }
        // The signed-in user and a cancelled account are left out.
        waitUntil("the users") { names() == others.take(20) }
        assertEquals(true, adapter.data.first { it.name == "10006" }.living)
        assertEquals("杭州", adapter.data.first { it.name == "10201" }.location)

        // Pulled up: the rest, and nothing further to load.
        assertTrue(refresh.autoLoadMore())
        // autoLoadMore only starts the load, and idling the main looper lets the request and the
        // adapter update run before the poll.
        settle()
        waitUntil("the next page") { names() == others }
        // A further autoLoadMore is refused once the second page has loaded, which the test takes
        // as the list being complete.
        assertFalse(refresh.autoLoadMore())

        // The type control opens an item chooser, and item 0 is the choice whose result the next
        // wait expects.
        friends.requireView().findViewById<android.view.View>(R.id.tv_type).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // The expected result is three listed ids and the eight odd ids from 10201 to 10215, which
        // is eleven users and fits on one page.
        waitUntil("the women") { names() == listOf("10002", "10004", "10102") + (10201..10215 step 2).map { "$it" } }

        // Nobody matches any more: pulled down, one empty footer.
        synchronized(server.state) { server.state.users.values.forEach { it.addProperty("gender", 2) } }
        // A pull made as the filter's own reload still answers (its hot spots, quick join) is closed unloaded: pulled again then.
        waitUntil("the empty footer") {
            // autoRefresh is only tried while the layout is idle, because a call during a running
            // refresh would not start a new one, and the loop keeps pulling until the list is
            // empty with a single footer.
            if (refresh.state == RefreshState.None) refresh.autoRefresh()
            settle()
            adapter.data.isEmpty() && adapter.footerLayoutCount == 1
        }
    }

    /**
     * Runs every main-looper task due within the next two seconds of simulated time, so posted
     * work, delays and animations finish.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** The user's row, scrolled into view. */
    private fun row(friends: MakeFriendsFragment, name: String): View {
        val users = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends)
        val adapter = users.adapter as MakeFriendsAdapter
        waitUntil("the users") { adapter.data.any { it.name == name } }
        // Adapter positions count the header views before the data, so the data index is shifted
        // by headerLayoutCount.
        val position = adapter.data.indexOfFirst { it.name == name } + adapter.headerLayoutCount
        users.scrollToPosition(position)
        // Holders exist only for laid-out rows, so each attempt settles the looper first and await
        // retries until the scrolled row has one.
        return HomeStart.await { settle(); users.findViewHolderForAdapterPosition(position)?.itemView }
    }

    @Test
    fun theModeIconTurnsTheRowsIntoAGridThatStaysAfterARestart() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        val users = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends)
        val adapter = users.adapter as MakeFriendsAdapter
        val spans = (users.layoutManager as GridLayoutManager).spanSizeLookup
        waitUntil("the users") { adapter.data.isNotEmpty() }
        // Before any mode change, position 1 has view type 0 and spans both columns of the grid,
        // so rows fill the width.
        assertEquals(listOf(0, 2), listOf(adapter.getItemViewType(1), spans.getSpanSize(1)))

        friends.requireView().findViewById<View>(R.id.iv_mode).performClick()
        // After one tap the same position has view type 1 and a span of 1, so the items sit two to
        // a row.
        assertEquals(listOf(1, 1), listOf(adapter.getItemViewType(1), spans.getSpanSize(1)))

        // The home screen built again.
        val again = HomeStart.openFriendTab(Robolectric.buildActivity(HomeTabActivity::class.java, home.intent).setup().get())
        val list = again.requireView().findViewById<RecyclerView>(R.id.rv_friends)
        waitUntil("the users") { (list.adapter as MakeFriendsAdapter).data.isNotEmpty() }
        // The activity built again from the same intent shows the grid mode straight away, so the
        // choice was stored and not only kept in the first fragment.
        assertEquals(listOf(1, 1), listOf(list.adapter!!.getItemViewType(1), (list.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(1)))
        again.requireView().findViewById<View>(R.id.iv_mode).performClick()
        // The mode icon switches back to the full-width rows.
        assertEquals(listOf(0, 2), listOf(list.adapter!!.getItemViewType(1), (list.layoutManager as GridLayoutManager).spanSizeLookup.getSpanSize(1)))
    }

    @Test
    fun anAvatarOpensTheLiveOrTheCentreAndTheTrendsCountTheTrendsTab() {
        // Mei published a trend on her device.
        server.state.trends.add(JsonParser.parseString("""{"id":1,"name":"10002","content":"hi","images":[],"time":${System.currentTimeMillis()}}""").asJsonObject)
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)

        row(friends, "10006").findViewById<View>(R.id.head_img).performClick()
        // nextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started after it.
        val watcher = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity", watcher.component!!.className)
        assertEquals("v10003", watcher.getStringExtra("EXTRA_LIVE_VID"))

        val mei = row(friends, "10002")
        mei.findViewById<View>(R.id.head_img).performClick()
        val centre = shadowOf(home).nextStartedActivity
        assertEquals("com.qz.video.activity_new.UserCenterActivity", centre.component!!.className)
        assertEquals("10002", centre.getStringExtra("extra_user_id"))

        mei.findViewById<View>(R.id.tv_trends_count).performClick()
        val trends = shadowOf(home).nextStartedActivity
        // extra_tab_index falls back to 0 when absent, so reading 1 shows that the trends count
        // asks for the centre's second tab.
        assertEquals(listOf("com.qz.video.activity_new.UserCenterActivity", "10002", 1),
            listOf(trends.component!!.className, trends.getStringExtra("extra_user_id"), trends.getIntExtra("extra_tab_index", 0)))

        // No trends: the count opens nothing.
        row(friends, "10102").findViewById<View>(R.id.tv_trends_count).performClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun theMessageBadgeShowsTheUnreadCount() {
        val home = HomeStart.openHome(server)
        val badge = HomeStart.openFriendTab(home).requireView().findViewById<TextView>(R.id.tv_count)
        // The secretary's twelve notices.
        waitUntil("the count") { badge.visibility == View.VISIBLE && badge.text == "12" }

        // The twelve notices plus these 88 letters make 100 unread, more than the badge prints, so
        // it shows "99+".
        repeat(88) { server.sendLetter("10002", "10001", "hi $it") }
        // A rebuilt home activity loads the count again, because the first badge is not expected
        // to change by itself.
        val again = HomeStart.openFriendTab(Robolectric.buildActivity(HomeTabActivity::class.java, home.intent).setup().get())
        val more = again.requireView().findViewById<TextView>(R.id.tv_count)
        waitUntil("99+") { more.visibility == View.VISIBLE && more.text == "99+" }
    }

    @Test
    fun theSearchMessageAndTrendsIconsOpenTheirScreens() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.search_view).performClick()
        // The three icons are checked one at a time, since each nextStartedActivity call consumes
        // the intent it returns.
        assertEquals("com.qz.video.activity_new.SearchActivity", shadowOf(home).nextStartedActivity.component!!.className)
        friends.requireView().findViewById<View>(R.id.msg_view).performClick()
        assertEquals("com.qz.video.im.ChatRoomListActivity", shadowOf(home).nextStartedActivity.component!!.className)
        friends.requireView().findViewById<View>(R.id.iv_dynamic).performClick()
        assertEquals("com.qz.video.activity_new.TrendsListActivity", shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBannersOfThePageOpenTheirLinks() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        val banner = friends.requireView().findViewById<Banner<*, *>>(R.id.banner)
        // Only the banners of this page (showPage 3).
        waitUntil("the banners") { banner.adapter != null && banner.realCount == 4 }
        // The banner's adapter is used as a plain RecyclerView adapter so that a holder can be
        // built and bound outside the banner's own layout.
        val adapter = banner.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        fun tap(index: Int) {
            // Settling before each tap leaves two seconds between clicks, so the repeat guard
            // checked below does not drop it.
            settle()
            val holder = adapter.createViewHolder(banner, adapter.getItemViewType(0))
            // The banner repeats its items across several adapter positions, so the first position
            // whose real position equals the index is bound.
            adapter.bindViewHolder(holder, (0 until adapter.itemCount).first { banner.adapter.getRealPosition(it) == index })
            holder.itemView.performClick()
        }

        tap(0)
        val wallet = shadowOf(home).nextStartedActivity
        assertEquals("oupai://wallet?from=banner", wallet.dataString)
        assertEquals("banner", wallet.getStringExtra("from"))
        // A second tap at once is dropped.
        val holder = adapter.createViewHolder(banner, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, (0 until adapter.itemCount).first { banner.adapter.getRealPosition(it) == 0 })
        holder.itemView.performClick()
        // The click made without settling started nothing.
        assertNull(shadowOf(home).nextStartedActivity)

        tap(1)
        val notice = shadowOf(home).nextStartedActivity
        assertEquals("com.qz.video.activity.LiveNoticeDetailActivity", notice.component!!.className)
        assertEquals("7", notice.getStringExtra("extra_live_notice_id"))

        tap(3)
        // The fourth banner's tap starts no activity.
        assertNull(shadowOf(home).nextStartedActivity)

        tap(2)
        // Idling lets the fragment transaction that adds the web dialog commit before the
        // fragments are listed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(friends.childFragmentManager.fragments.any { it is WebViewBottomDialog })
    }

    @Test
    fun pullingDownReloadsTheUsers() {
        val friends = HomeStart.openFriendTab(HomeStart.openHome(server))
        val adapter = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends).adapter as MakeFriendsAdapter
        waitUntil("the users") { adapter.data.any { it.name == "10006" && it.living } }

        // The live of 10006 ends on the server only, so the list still shows it as living until a
        // reload.
        server.state.home.endLive("10006")
        settle()
        friends.requireView().findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_view).autoRefresh()
        settle()
        waitUntil("the users again") { adapter.data.any { it.name == "10006" && !it.living } }
        // The reload replaces the data and does not append to it, so the list again holds the
        // first page of twenty.
        assertEquals(20, adapter.data.size)
    }
}
