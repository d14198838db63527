/*
 * Checks the main page's video tabs (hot, recommend, playback, quality) and the topic lists opened
 * from them against the StubServer's seeded videos. Helpers pick a tab through the main pager and
 * wait for its page to resume. pullUp loads the next page and reports whether loading started,
 * which the tests use to see paging end. Items and category rows are clicked through their
 * adapters directly, without laying out the lists. vids counts only VideoInfo items, so banner and
 * category rows are left out of every size.
 */
package com.qz.video.fragment.version_new

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.lorvedor.module.livestudio.LiveStudioManager
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.adapter.recycler.BannerInfoDataWrapper
import com.qz.video.adapter.recycler.RankLiveAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talteren.network.response.VideoCategoryDataWrapper
import com.talteren.network.response.VideoInfo
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeVideoListsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Only VideoInfo entries are kept, so banner and category rows do not count toward the sizes
     * checked.
     */
    private fun vids(adapter: RecyclerView.Adapter<*>?) = (adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<VideoInfo>().map { it.vid }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /** Lets the refresh layout's animations run. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Pulls the page's refresh layout up; whether it started loading. */
    private fun pullUp(page: Fragment): Boolean {
        settle()
        // autoLoadMore returns false when loading cannot start; the tests read false as "no more
        // pages".
        val pulled = page.requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoLoadMore()
        settle()
        return pulled
    }

    /** Shows the main page's top tab at index and waits for its page. */
    private inline fun <reified T : Fragment> tab(home: HomeTabActivity, index: Int): T {
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0") as MainPageFragment
        // Setting the pager item shows the tab; the wait then takes the first child fragment of
        // type T that is resumed.
        main.requireView().findViewById<ViewPager>(R.id.main_view_pager).currentItem = index
        return HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is T && it.isResumed } as T? }
    }

    private fun click(list: RecyclerView, position: Int) {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The listener is called directly, so the list need not be laid out for a click at any
        // position.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, position)
    }

    /** Taps the topic at index of the category row at position, and waits for the topic's list over the page. */
    private fun openTopic(home: HomeTabActivity, list: RecyclerView, position: Int, index: Int): CategoryVideoListFragment {
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The category row is built and bound off-screen. Its itemView is itself a RecyclerView
        // whose adapter holds the topics.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val row = (holder.itemView as RecyclerView).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val topic = row.createViewHolder(list, row.getItemViewType(index))
        row.bindViewHolder(topic, index)
        // The click is made on a freshly bound topic view, so it opens the topic at that index.
        topic.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CategoryVideoListFragment } as CategoryVideoListFragment? }
    }

    @Test
    fun hotTabShowsTheHeadTheRankStripAndPages() {
        val home = HomeStart.openHome(server)
        val hot = tab<HotVideoFragment>(home, 1)
        val grid = hot.mBinding.recyclerView
        val header = (grid.adapter as BaseQuickAdapter<*, *>).headerLayout!!
        val head = header.findViewById<RecyclerView>(R.id.recycler_view)
        val rankList = header.findViewById<View>(R.id.rank_layout).findViewById<RecyclerView>(R.id.recycler_view)
        val rank = rankList.adapter as RankLiveAdapter

        // The four most watched lives at the head, the rest of the page in the grid; one avatar a live on now.
        waitUntil("the hot page") { vids(grid.adapter).size == 16 }
        assertEquals(listOf("v10004", "v10003", "v10011", "v10012"), vids(head.adapter))
        // The grid begins with the next live, then the playbacks, which start at p20070.
        assertEquals(listOf("v10013", "p20070"), vids(grid.adapter).take(2))
        waitUntil("the rank strip") { rank.data.size == 5 }
        assertEquals(listOf("人气最高", "正在直播"), rank.data.take(2).map { it.tagDesc })
        assertEquals(View.VISIBLE, header.findViewById<View>(R.id.rank_layout).visibility)
        // The rank tags are shown at first and later cleared.
        waitUntil("the tags cleared") { rank.data.all { it.tagDesc.isNullOrEmpty() } }

        click(head, 1)
        val studio = shadowOf(home).nextStartedActivity
        assertEquals("v10003", studio.getStringExtra("EXTRA_VID"))
        // The source extra shows the studio was opened from the hot list.
        assertEquals(LiveStudioManager.VideoSource.HOT, studio.getSerializableExtra("extra_video_source"))
        val avatar = rank.createViewHolder(rankList, rank.getItemViewType(2))
        // The rank avatar is bound off-screen at position 2, whose live is v10011.
        rank.bindViewHolder(avatar, 2)
        avatar.itemView.performClick()
        val watcher = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity", watcher.component!!.className)
        assertEquals("v10011", watcher.getStringExtra("EXTRA_LIVE_VID"))

        // 75 videos: three more pages, then the pull asks nothing.
        for (size in listOf(36, 56, 71)) {
            assertTrue(pullUp(hot))
            waitUntil("the next page") { vids(grid.adapter).size == size }
        }
        assertFalse(pullUp(hot))
        assertEquals(71, vids(grid.adapter).size)

        // A page that fails still ends the pull.
        server.stop()
        hot.mBinding.smartRefreshLayout.autoRefresh()
        waitUntil("the pull ended") { settle(); hot.mBinding.smartRefreshLayout.state == RefreshState.None }
    }

    /** The hot tab's grid and head, once the anchor's live has ended and the grid has come to rest after a scroll. */
    private fun endLiveOnHotPage(anchor: String): Pair<RecyclerView, RecyclerView> {
        val home = HomeStart.openHome(server)
        val grid = tab<HotVideoFragment>(home, 1).mBinding.recyclerView
        val head = (grid.adapter as BaseQuickAdapter<*, *>).headerLayout!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the hot page") { vids(grid.adapter).firstOrNull() == "v10013" }

        // The live ends only on the server; the page learns of it when it checks after the scroll.
        server.state.home.endLive(anchor)
        settle()
        // The scroll and the settle after it bring the grid to rest, which is when the ended live
        // is dropped.
        grid.smoothScrollBy(0, 200)
        settle()
        return grid to head
    }

    @Test
    fun hotTabDropsAnEndedLiveWhenTheGridComesToRest() {
        val (grid, head) = endLiveOnHotPage("10103")
        // isNotEmpty rules out an emptied list passing the check.
        waitUntil("the ended live gone") { "v10013" !in vids(grid.adapter) && vids(grid.adapter).isNotEmpty() }
        assertEquals(listOf("v10004", "v10003", "v10011", "v10012"), vids(head.adapter))
    }

    @Test
    fun anEndedLiveLeavesTheHotHeadForTheGridsFirst() {
        val (grid, head) = endLiveOnHotPage("10004")
        // With v10004 gone, v10013, the grid's first, moves up into the head, so the grid starts
        // at p20070.
        waitUntil("the head topped up") { vids(head.adapter) == listOf("v10003", "v10011", "v10012", "v10013") }
        assertEquals("p20070", vids(grid.adapter).first())
    }

    /**
     * instrumentedPackages makes Robolectric instrument VideoRecommendFragment, so its clock is
     * the looper's and idling the looper ages it.
     */
    @Test
    @Config(instrumentedPackages = ["com.qz.video.fragment.version_new.VideoRecommendFragment"])
    fun recommendTabShowsItsRowsOnTheFirstPageAndPages() {
        val controller = HomeStart.openHomeController(server)
        val home = controller.get()
        val recommend = tab<VideoRecommendFragment>(home, 2)
        val list = list(recommend)
        val items = (list.adapter as BaseQuickAdapter<*, *>).data

        // Without a second refresh: four videos, the banners, the categories (topic 0 left out), the rest.
        waitUntil("the recommend page") { vids(list.adapter).size == 20 }
        assertEquals(listOf("v10004", "v10003", "v10011", "v10012"), items.take(4).map { (it as VideoInfo).vid })
        assertEquals(1, (items[4] as BannerInfoDataWrapper).bannerList.size)
        // Categories 1 and 2 appear; topic 0 is left out.
        assertEquals(listOf(1L, 2L), (items[5] as VideoCategoryDataWrapper).videoCategoryList!!.map { it.id })
        assertEquals("v10013", (items[6] as VideoInfo).vid)

        // Pages of 20 until the last, which holds 15: 20, 40, 60, 75.
        for (size in listOf(40, 60, 75)) {
            assertTrue(pullUp(recommend))
            waitUntil("the next page") { vids(list.adapter).size == size }
        }
        assertFalse(pullUp(recommend))

        // Back after over 3 minutes away: the first page again (the fragment's clock is the looper's).
        controller.pause().stop()
        // Four minutes is past the three minute limit, so coming back reloads the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        controller.start().resume()
        waitUntil("the first page again") { vids(list.adapter).size == 20 }
    }

    @Test
    fun playbackTabPagesAndATopicOpensItsPlaybacks() {
        val home = HomeStart.openHome(server)
        val playback = tab<PlayBackVideoListFragment>(home, 3)
        val list = list(playback)
        waitUntil("the playbacks") { vids(list.adapter).size == 20 }
        val items = (list.adapter as BaseQuickAdapter<*, *>).data
        // The playback list starts with the category row, then playbacks from the newest id down.
        assertEquals(listOf(1L, 2L), (items[0] as VideoCategoryDataWrapper).videoCategoryList!!.map { it.id })
        assertEquals(listOf("p20070", "p20069"), vids(list.adapter).take(2))

        // 70 playbacks: three more pages, then load more is off.
        for (size in listOf(40, 60, 70)) {
            assertTrue(pullUp(playback))
            waitUntil("the next page") { vids(list.adapter).size == size }
        }
        assertFalse(pullUp(playback))

        // Topic 1: its playbacks without its lives, 50 a page; a first page of lives alone loads the next by itself.
        repeat(50) {
            // Each added live gets user 10004's record as its user, so the server can serve it
            // like any other anchor.
            server.state.users["a$it"] = server.state.users["10004"]!!
            // Fifty lives in topic 1 fill a whole page of 50 that the topic's playback list drops.
            server.state.home.lives["a$it"] = JsonParser.parseString("{vid: 'a$it', permission: 0, watching: 1, topic: 1}").asJsonObject
        }
        val topic = openTopic(home, list, 0, 0)
        val topicList = topic.mBinding.recyclerView
        // 47 is the topic's playbacks after its lives are dropped; no item is living.
        waitUntil("the topic's playbacks") { vids(topicList.adapter).size == 47 }
        assertTrue((topicList.adapter as BaseQuickAdapter<*, *>).data.none { (it as VideoInfo).isLiving })
        assertTrue(pullUp(topic))
        // The next pull adds 5, to 52, ending at p20001.
        waitUntil("the topic's next page") { vids(topicList.adapter).size == 52 }
        assertEquals("p20001", vids(topicList.adapter).last())
    }

    @Test
    fun qualityTabPagesAndOpensAPlayback() {
        val home = HomeStart.openHome(server)
        val quality = tab<PlayBackQualityVideoListFragment>(home, 4)
        val list = quality.mBinding.recyclerView
        waitUntil("the quality playbacks") { vids(list.adapter).size == 20 }
        // The quality list starts at p20069 and has 23 in all: 20, then 3.
        assertEquals(listOf("p20069", "p20066"), vids(list.adapter).take(2))
        assertTrue(pullUp(quality))
        waitUntil("the next page") { vids(list.adapter).size == 23 }
        assertEquals("p20001", vids(list.adapter).last())
        assertFalse(pullUp(quality))

        click(list, 1)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.PlaybackActivity", opened.component!!.className)
        // Position 1 is p20066, which opens in PlaybackActivity.
        assertEquals("p20066", opened.getStringExtra("EXTRA_VID"))
    }

    @Test
    fun aRecommendTopicKeepsItsLivesAndPagesByTid() {
        val home = HomeStart.openHome(server)
        val recommend = tab<VideoRecommendFragment>(home, 2)
        val list = list(recommend)
        waitUntil("the recommend page") { vids(list.adapter).size == 20 }

        // Row 5 of the recommend page is the category row; topic 0 of it is opened.
        val topic = openTopic(home, list, 5, 0)
        val topicList = topic.mBinding.recyclerView
        waitUntil("the topic's videos") { vids(topicList.adapter).size == 50 }
        // This topic's list keeps lives first, then playbacks.
        assertEquals(listOf("v10004", "v10011", "v10013", "p20070"), vids(topicList.adapter).take(4))
        click(topicList, 1)
        val studio = shadowOf(home).nextStartedActivity
        assertEquals("v10011", studio.getStringExtra("EXTRA_VID"))
        // The source extra shows the studio was opened from a category.
        assertEquals(LiveStudioManager.VideoSource.CATEGORY, studio.getSerializableExtra("extra_video_source"))
        assertTrue(pullUp(topic))
        // The next page adds 5 to the first 50.
        waitUntil("the topic's next page") { vids(topicList.adapter).size == 55 }
    }

    @Test
    fun withNoVideosTheHotAndPlaybackTabsShowTheirEmptyViews() {
        server.state.home.lives.clear()
        // Removing index 0 until size() is 0 empties the server's JsonArray in place.
        server.state.videos.getAsJsonArray("playbacks").run { while (size() > 0) remove(0) }
        server.state.videos.getAsJsonArray("topics").run { while (size() > 0) remove(0) }
        val home = HomeStart.openHome(server)
        val hot = tab<HotVideoFragment>(home, 1)
        waitUntil("the hot empty view") { hot.mBinding.emptyView.visibility == View.VISIBLE }
        // Once the empty view shows, the grid is hidden.
        assertEquals(View.GONE, hot.mBinding.recyclerView.visibility)
        val playback = tab<PlayBackVideoListFragment>(home, 3)
        waitUntil("the playback empty view") { playback.requireView().findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
    }
}
