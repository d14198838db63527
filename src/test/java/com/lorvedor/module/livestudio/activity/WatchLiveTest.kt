/*
 * Robolectric tests that drive the app against a stub server: each test opens the home screen
 * through HomeStart, moves into a live room, a playback or the scrolling studio, and checks both
 * the screen's state and the server's recorded state. Results arrive asynchronously, so each check
 * first polls with waitUntil or HomeStart.await. Server state is read before an action so that
 * later assertions compare against it rather than against seeded values.
 */
package com.lorvedor.module.livestudio.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.fragment.studio.PlaybackFragment
import com.lorvedor.module.livestudio.view.VerticalViewPager
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.version_new.VideoRecommendFragment
import com.talteren.network.response.VideoInfo
import com.well.model.R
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

@RunWith(RobolectricTestRunner::class)
class WatchLiveTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aFollowedAnchorsLiveOpensItsRoomAndCountsTheWatcher() {
        val home = HomeStart.openHome(server)
        // The count is read before entering, so the checks stay relative. For example, if the
        // seeded count is 3, entering should make it 4 and finishing should bring it back to 3.
        val watching = server.state.home.lives["10006"]!!.get("watching").asInt
        val room = HomeStart.openFollowedLive(home)
        // The vid is only set once the room's entry answer arrives, so the assertions below would
        // race without this wait.
        waitUntil("the room entered") { room.studioEntity.vid != null }
        assertEquals("v10003", room.studioEntity.vid)
        assertEquals("10006", room.studioEntity.name)
        assertTrue(room.studioEntity.isLiving)
        assertTrue(room.binding!!.liveStatusView.isLiving())
        assertTrue(room.binding!!.evMediaPlayerView.isPlaying)
        assertEquals(watching + 1, server.state.home.lives["10006"]!!.get("watching").asInt)

        // Finishing the activity is what makes the room leave; the count drops back only after
        // that request reaches the server.
        room.requireActivity().finish()
        waitUntil("the watcher left") { server.state.home.lives["10006"]!!.get("watching").asInt == watching }
    }

    @Test
    fun aRecordedLivePlaysItsPlayback() {
        val home = HomeStart.openHome(server)
        LiveStudioManager.startRecordedVideo(home, "p20002")
        // startRecordedVideo only records a start request on the home activity's shadow, so the
        // test builds PlaybackActivity from that intent itself; setup() runs it through create,
        // start and resume.
        val controller = Robolectric.buildActivity(PlaybackActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // single() fails on zero or on several playback fragments.
        val playback = controller.get().supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().single()
        waitUntil("the playback opened") { playback.studioEntity.vid != null }
        assertEquals("10006", playback.studioEntity.name)
        // The stream URL is built from the stub server's own URL, so the check does not depend on
        // the port it got.
        assertEquals(server.url() + "playback/p20002", playback.getLiveParams().streamerUrl)
        assertTrue(playback.player!!.isPlaying)
    }

    @Test
    fun aLiveOfTheRecommendListOpensTheStudioThatPagesOnThroughTheLives() {
        val home = HomeStart.openHome(server)
        val studio = HomeStart.openRecommendedStudio(home)
        // The pager's items come from the ViewPager2 nested inside VerticalViewPager, not from the
        // outer view.
        val pages = studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2.adapter as ScrollableLiveStudioAdapter
        // The room opened first, then the other lives on now; the playbacks are left out.
        waitUntil("the next live") { pages.itemCount == 5 }
        assertEquals(listOf("v10004", "v10003"), (0..1).map { pages.getVidAt(it) })
        // Pages are created lazily by the pager, so await polls until the fragment at that
        // position exists.
        val room = HomeStart.await { pages.getFragmentAt(0) as LiveStudioFragment? }
        waitUntil("the room entered") { room.studioEntity.vid == "v10004" }
        assertTrue(room.binding!!.evMediaPlayerView.isPlaying)
        // The page beside it enters its room without playing.
        val next = HomeStart.await { pages.getFragmentAt(1) as LiveStudioFragment? }
        waitUntil("the next room entered") { next.studioEntity.vid == "v10003" }
        assertFalse(next.binding!!.evMediaPlayerView.isPlaying)
    }

    @Test
    fun aLiveThatEndedBeforeItsTapLeavesTheStudio() {
        val home = HomeStart.openHome(server)
        // Switching the main pager to page 2 shows the recommend list; more than one
        // VideoRecommendFragment may be attached, so only a resumed one is taken.
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        main.requireView().findViewById<ViewPager>(R.id.main_view_pager).currentItem = 2
        val recommend = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is VideoRecommendFragment && it.isResumed } }
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // Row 1 is the row clicked below, so the wait ensures the click targets v10003.
        waitUntil("the recommend list") { (adapter.data.getOrNull(1) as? VideoInfo)?.vid == "v10003" }

        // The live ends while the list still shows it; the studio it opens drops it.
        server.state.home.endLive("10006")
        // The click goes through the adapter's listener directly, so no bound row view is needed.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 1)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("v10003", intent.getStringExtra("EXTRA_VID"))
        val studio = Robolectric.buildActivity(ScrollableLiveStudioActivity::class.java, intent).setup().get()
        val pages = studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2.adapter as ScrollableLiveStudioAdapter
        // The studio can first page in the ended live from the intent; the wait passes only once
        // no page holds it.
        waitUntil("the ended live gone") { (0 until pages.itemCount).none { pages.getVidAt(it) == "v10003" } }
    }
}
