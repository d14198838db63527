/*
 * Drives the watcher's live rooms in Robolectric against a stub server whose state each test edits
 * before or while the screens load. Lives are marked paid, horizontal, added or ended, and users'
 * coins are set. Screens open from the home tabs, and started activities are captured from their
 * intents and built by hand. The helpers find the vertical pager's adapter, wait until a page's
 * room has entered its vid and, where the server pushes events, until that room has subscribed to
 * its live channel. Swipes are fake drags and touches are synthetic MotionEvents. Waits poll the
 * UI or the server's state, and the main looper is idled wherever time must pass.
 */
package com.lorvedor.module.livestudio.activity

import android.app.Activity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioRecommendFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.time.Duration
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import com.qz.video.fragment.version_new.HotVideoFragment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvedor.module.livestudio.dialog.BalanceNotEnoughDialog
import com.talteren.network.model.FollowViewModel
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.provider.Settings
import android.view.WindowManager
import com.brivatix.live.watcher.view.LiveStudioWatcherView
import com.talteren.bridge.utils.AppLocalConfig
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.view.VerticalViewPager
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.talteren.network.response.VideoInfo
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test starts from its own
     * stub server, shut in stop().
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The studio's pages live in the ViewPager2 inside its VerticalViewPager. Its adapter maps
     * positions to vids and room fragments.
     */
    private fun pages(studio: ScrollableLiveStudioActivity) =
        studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2.adapter as ScrollableLiveStudioAdapter

    private fun room(pages: ScrollableLiveStudioAdapter, at: Int, vid: String): LiveStudioFragment {
        // Waits until the adapter has made the fragment for that position. The vid check below
        // then waits for the room to have entered.
        val room = HomeStart.await { pages.getFragmentAt(at) as LiveStudioFragment? }
        waitUntil("the room $vid entered") { room.studioEntity.vid == vid }
        return room
    }

    /**
     * Tests that have the server push events (an ended live, a kick) need the room listening
     * first. So this also waits for exactly one subscriber on the room's live channel.
     */
    private fun roomOnChannel(pages: ScrollableLiveStudioAdapter, at: Int, vid: String): LiveStudioFragment =
        room(pages, at, vid).also { waitUntil("the room $vid's channel") { server.socket.subscribers("live-$vid") == 1 } }

    /** A swipe on the studio's pager: up (-1) to the next room, down (1) to the one before. */
    private fun swipe(studio: ScrollableLiveStudioActivity, direction: Int) {
        // Drags by 80% of the pager's height, which is enough to pass the paging threshold. For
        // example, a height of 1000 with direction -1 drags by -800 px, moving to the next page.
        val pager = studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2
        pager.beginFakeDrag()
        pager.fakeDragBy(direction * pager.height * 0.8f)
        // Ending the drag lets the pager settle on the page it was dragged past.
        pager.endFakeDrag()
    }

    /** The room of 10006's live opened to pay a price difference, as LiveStudioManager.startWithCompensation opens it. */
    private fun openWithCompensation(home: HomeTabActivity, difference: String): LiveStudioFragment {
        // Robolectric records the started activity instead of launching it. The recorded intent is
        // then built, set up, and its single room fragment returned.
        LiveStudioWatcherActivity.startWithCompensation(home, "v10003", difference, false)
        return Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
    }

    /** Turns the screen as the device does once the screen asked for the orientation. */
    private fun rotate(controller: ActivityController<*>, orientation: Int) {
        // Robolectric does not turn the screen when an orientation is requested. A copy of the
        // current configuration with the new orientation is pushed through the controller instead.
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply { this.orientation = orientation })
    }

    @Test
    fun aHorizontalLiveOpensLandscapeWithoutPaging() {
        // Marks 10004's live horizontal before the home screen loads its lives.
        server.state.home.lives["10004"]!!.addProperty("isHorizontal", true)
        val home = HomeStart.openHome(server)
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        // The hot list sits on page 1 of the main pager. The await below waits until that fragment
        // is resumed.
        main.requireView().findViewById<ViewPager>(R.id.main_view_pager).currentItem = 1
        val hot = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is HotVideoFragment && it.isResumed } as HotVideoFragment? }
        val head = (hot.mBinding.recyclerView.adapter as BaseQuickAdapter<*, *>).headerLayout!!.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = head.adapter as BaseQuickAdapter<*, *>
        // The head list loads asynchronously, so the click waits until its first item is the
        // horizontal live.
        waitUntil("the horizontal live at the head") { (adapter.data.firstOrNull() as? VideoInfo)?.isHorizontal == true }
        // Calls the head adapter's item click listener directly for position 0.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, head, 0)
        val controller = Robolectric.buildActivity(ScrollableLiveStudioActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val studio = controller.get()
        val pager = studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2
        // A horizontal room asks for landscape. After the simulated rotation, paging is switched
        // off.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, studio.requestedOrientation)
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE)
        assertFalse(pager.isUserInputEnabled)

        // Back turns it to portrait, where the rooms page again; back once more leaves.
        studio.onBackPressed()
        // The first back only asks for portrait; once rotated, paging is back on and the studio
        // stays open.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, studio.requestedOrientation)
        rotate(controller, Configuration.ORIENTATION_PORTRAIT)
        assertTrue(pager.isUserInputEnabled)
        assertFalse(studio.isFinishing)
        studio.onBackPressed()
        assertTrue(studio.isFinishing)

        // A playback screen given an empty vid.
        val playback = Robolectric.buildActivity(PlaybackActivity::class.java, Intent(home, PlaybackActivity::class.java).putExtra("EXTRA_VID", "")).setup().get()
        // A playback screen opened with an empty vid toasts and finishes.
        assertEquals("vid 为 null", ShadowToast.getTextOfLatestToast())
        assertTrue(playback.isFinishing)
    }

    @Test
    fun aSwipeUpPlaysTheNextRoomAndNearTheEndMoreLivesLoad() {
        val home = HomeStart.openHome(server)
        // A paid and a horizontal live are not paged.
        server.state.home.lives["10101"]!!.addProperty("permission", 7)
        // Paid (10101, permission 7) and horizontal (10102) lives are left out of the pager,
        // leaving three pages.
        server.state.home.lives["10102"]!!.addProperty("isHorizontal", true)
        var studio = HomeStart.openRecommendedStudio(home)
        val pages = pages(studio)
        val follows = ViewModelProvider(studio)[FollowViewModel::class.java]
        // Waits for both the lives and the follow list, since both feed the studio's pages.
        waitUntil("the lives and the followed ones") { pages.itemCount == 3 && follows.getFollowPageData().value != null }
        assertEquals(listOf("v10004", "v10003", "v10013"), (0..2).map { pages.getVidAt(it) })
        val first = room(pages, 0, "v10004")
        val second = room(pages, 1, "v10003")
        swipe(studio, -1)
        // After the swipe, only the second room's player runs.
        waitUntil("the second room playing") { second.binding!!.evMediaPlayerView.isPlaying && !first.binding!!.evMediaPlayerView.isPlaying }

        // Another anchor goes live; at the last room the studio loads it.
        synchronized(server.state) {
            // The new live is added under server.state's monitor while the studio is already
            // running against the stub.
            server.state.home.lives["10002"] = JsonParser.parseString("""{"vid": "v10020", "permission": 0, "watching": 1, "topic": 1}""").asJsonObject
        }
        // Reaching the last of the three rooms makes the studio load more lives, which appends
        // v10020 as the fourth page.
        swipe(studio, -1)
        waitUntil("the next lives loaded") { pages.itemCount == 4 }
        assertEquals("v10020", pages.getVidAt(3))

        // With no network the studio toasts and closes.
        shadowOf(home.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // With no active network the studio finishes at once and toasts the network error string.
        studio = HomeStart.openRecommendedStudio(home)
        assertTrue(studio.isFinishing)
        assertEquals(home.getString(R.string.network_error_please_check_network_status), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEdgeSwipeOpensTheDrawerOfOtherLives() {
        // Marks 10102's live horizontal, so the drawer below is expected to leave it out.
        server.state.home.lives["10102"]!!.addProperty("isHorizontal", true)
        val home = HomeStart.openHome(server)
        val screen = HomeStart.openFollowedLive(home).requireActivity()
        val drawer = screen.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Exactly one recommend panel is expected among the screen's fragments.
        val panel = screen.supportFragmentManager.fragments.filterIsInstance<LiveStudioRecommendFragment>().single()
        val list = panel.requireView().findViewById<RecyclerView>(R.id.rv_recommend)
        val lives = list.adapter as BaseQuickAdapter<*, *>
        fun vids() = lives.data.map { (it as VideoInfo).vid }
        // The followed live first, then the others; living and vertical only.
        waitUntil("the drawer's lives") { vids().containsAll(listOf("v10003", "v10004", "v10011", "v10013")) }
        assertEquals("v10003", vids()[0])
        // v10012 is expected to be missing from the drawer's lives.
        assertFalse("v10012" in vids())

        // A swipe from the right edge opens it.
        val looper = shadowOf(android.os.Looper.getMainLooper())
        // A synthetic drag from 2 px inside the right edge. Ten moves of 40 px, 16 ms apart, with
        // the looper idled between them, bring it to width - 402, released at 176 ms.
        val start = SystemClock.uptimeMillis()
        val y = drawer.height / 2f
        drawer.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, drawer.width - 2f, y, 0))
        for (step in 1..10) {
            looper.idleFor(Duration.ofMillis(16))
            drawer.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16, MotionEvent.ACTION_MOVE, drawer.width - 2f - step * 40, y, 0))
        }
        drawer.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, drawer.width - 402f, y, 0))
        // One second of idling lets the drawer settle fully open.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))

        // A pull reloads it: a live begun since shows.
        synchronized(server.state) {
            // Adds a live after the drawer has loaded, so only a reload can list it.
            server.state.home.lives["10002"] = JsonParser.parseString("""{"vid": "v10020", "permission": 0, "watching": 1, "topic": 1}""").asJsonObject
        }
        // autoRefresh runs the panel's pull-to-refresh, which reloads the lives.
        panel.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        waitUntil("the new live listed") { "v10020" in vids() }

        // It ends: when the list comes to rest after a drag, it leaves.
        server.endLive("10002")
        // Ends the live on the server, then drags the list 40 px up (y 100 to 60) over one second.
        // Coming to rest after the drag makes the list drop the ended live.
        val top = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(top, top, MotionEvent.ACTION_DOWN, 50f, 100f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(top, top + 500, MotionEvent.ACTION_MOVE, 50f, 60f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(top, top + 1000, MotionEvent.ACTION_UP, 50f, 60f, 0))
        waitUntil("the ended live gone") { "v10020" !in vids() }

        // A tap opens that room in the studio; a tap on the blank closes the drawer.
        lives.getOnItemClickListener()!!.onItemClick(lives, list, 1)
        // The tapped row's room is recorded as a started ScrollableLiveStudioActivity. The intent
        // carries the vid that is now at row 1.
        val studio = shadowOf(screen).nextStartedActivity
        assertEquals(ScrollableLiveStudioActivity::class.java.name, studio.component!!.className)
        assertEquals(vids()[1], studio.getStringExtra("EXTRA_VID"))
        // A click on the panel's root view closes the drawer.
        panel.requireView().performClick()
        // The drawer slides shut over the frames the screen draws.
        repeat(60) {
            // Sixty 16 ms frames (about a second) with computeScroll driven by hand carry the
            // closing slide to its end.
            looper.idleFor(Duration.ofMillis(16))
            drawer.computeScroll()
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
    }

    @Test
    fun aNewUsersAwardIsOfferedInTheRoomUntilTaken() {
        val home = HomeStart.openHome(server)
        val user = server.state.users["10001"]!!
        // Gives 10001 one pending award of 100 coins, so the first room offers it.
        user.add("newUserAward", JsonParser.parseString("""[{"awardType": 1, "title": "新人礼包", "ecoin": 100}]"""))
        // Coins before taking the award; the award adds 100 to this count.
        val coins = user.get("ecoin").asLong
        var studio = HomeStart.openRecommendedStudio(home)
        // The offer is found by its fragment tag. The wait below lets its dialog come up before
        // its positive button is pressed.
        val offer = HomeStart.await { studio.supportFragmentManager.findFragmentByTag("NewUserAwardDialog") as DialogFragment? }
        waitUntil("the offer shown") { offer.dialog?.isShowing == true }
        (offer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the award taken") { user.get("ecoin").asLong == coins + 100 }
        studio.finish()

        // The next room offers none.
        studio = HomeStart.openRecommendedStudio(home)
        // The second studio's first room is v10004 again.
        val room = room(pages(studio), 0, "v10004")
        // Waits until the room plays and the next page has entered its room, so the room has had
        // time to offer again before the check.
        waitUntil("the room playing and the next entered") {
            room.binding!!.evMediaPlayerView.isPlaying && (pages(studio).getFragmentAt(1) as LiveStudioFragment?)?.studioEntity?.vid != null
        }
        assertNull(studio.supportFragmentManager.findFragmentByTag("NewUserAwardDialog"))
    }

    @Test
    fun aPaidLiveAsksItsPriceAndPlaysOncePaid() {
        val home = HomeStart.openHome(server)
        // Makes 10006's live paid (permission 7) at 300 coins, while 10001 holds only 100.
        server.state.home.lives["10006"]!!.apply { addProperty("permission", 7); addProperty("price", 300) }
        val user = server.state.users["10001"]!!
        user.addProperty("ecoin", 100)
        val room = HomeStart.openFollowedLive(home)
        val status = room.binding!!.liveStatusView
        // Waits until the status view shows the pay panel. The player stays stopped while the live
        // is unpaid.
        waitUntil("the pay panel") { status.isPaidLive() }
        val pay = status.mViewBinding.includePayPre
        assertEquals("300", pay.payLiveECoin.text.toString())
        assertTrue(pay.myECoinBalance.text.contains("100"))
        assertFalse(room.binding!!.evMediaPlayerView.isPlaying)

        // Too few coins: the low-balance dialog, the room still unpaid.
        pay.livingActionTv.performClick()
        waitUntil("the low-balance dialog") { ShadowDialog.getLatestDialog() is BalanceNotEnoughDialog }
        assertTrue(status.isPaidLive())
        assertFalse(room.binding!!.evMediaPlayerView.isPlaying)

        user.addProperty("ecoin", 5000)
        pay.livingActionTv.performClick()
        waitUntil("the room playing") { room.binding!!.evMediaPlayerView.isPlaying }
        assertTrue(status.isLiving())
        // 5000 coins less the price of 300 leaves 4700.
        assertEquals(4700, user.get("ecoin").asLong)
    }

    @Test
    fun aRaisedPriceIsAskedWithTheStreamPaused() {
        val home = HomeStart.openHome(server)
        // Raises 10006's price to 150 with 100 already paid by 10001, so the difference asked is
        // 50.
        server.state.home.lives["10006"]!!.apply {
            addProperty("permission", 7)
            addProperty("price", 150)
            add("paid", JsonObject().apply { addProperty("10001", 100) })
        }
        val user = server.state.users["10001"]!!
        // Ten coins are too few for the 50 difference.
        user.addProperty("ecoin", 10)
        // Too few coins: the low-balance dialog, still paused; the recharge leaves it unpaid; back leaves the room.
        var room = openWithCompensation(home, "50")
        // Waits for the room's own dialog to show the difference; the stream stays paused
        // meanwhile.
        var ask = HomeStart.await { room.dialog?.takeIf { it.isShowing } }
        assertFalse(room.binding!!.evMediaPlayerView.isPlaying)
        ask.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil("the low-balance dialog") { ShadowDialog.getLatestDialog() is BalanceNotEnoughDialog }
        // The recharge button leaves the dialog up, the stream paused and the 10 coins untouched.
        ask.findViewById<View>(R.id.tv_recharge).performClick()
        assertTrue(ask.isShowing)
        assertFalse(room.binding!!.evMediaPlayerView.isPlaying)
        assertEquals(10, user.get("ecoin").asLong)
        // Back in the dialog finishes the room's activity.
        ask.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(room.requireActivity().isFinishing)

        // Paying closes the dialog, takes the difference and the stream goes on.
        user.addProperty("ecoin", 5000)
        // With 5000 coins the same difference is opened again in a new room.
        room = openWithCompensation(home, "50")
        ask = HomeStart.await { room.dialog?.takeIf { it.isShowing } }
        ask.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil("the difference paid") { !ask.isShowing && room.binding!!.evMediaPlayerView.isPlaying }
        // 5000 less the 50 difference leaves 4950.
        assertEquals(4950, user.get("ecoin").asLong)
    }

    @Test
    fun theAnchorEndsTheLiveAndTheStudioPagesOnOrShowsTheEnd() {
        val home = HomeStart.openHome(server)
        // The home's socket is opened so the rooms can subscribe to their live channels.
        HomeStart.openSocket(home)
        val studio = HomeStart.openRecommendedStudio(home)
        val pages = pages(studio)
        val follows = ViewModelProvider(studio)[FollowViewModel::class.java]
        // Nothing is excluded in this test, so all five lives are pages.
        waitUntil("the lives and the followed ones") { pages.itemCount == 5 && follows.getFollowPageData().value != null }
        val first = roomOnChannel(pages, 0, "v10004")
        val second = roomOnChannel(pages, 1, "v10003")
        swipe(studio, -1)
        waitUntil("the second room playing") { second.binding!!.evMediaPlayerView.isPlaying && !first.binding!!.evMediaPlayerView.isPlaying }

        // The second page's anchor ends the live: the page goes and the next room plays.
        assertEquals(1, server.endLive("10006"))
        waitUntil("the ended page gone") { pages.itemCount == 4 }
        assertTrue((0 until 4).none { pages.getVidAt(it) == "v10003" })
        // Position 1 now holds the room that followed the ended one.
        val next = room(pages, 1, pages.getVidAt(1)!!)
        waitUntil("the next room playing") { next.binding?.evMediaPlayerView?.isPlaying == true }

        // On the first page the end shows over the room and takes the touches.
        swipe(studio, 1)
        // Back on the first page, its room plays before its own live ends.
        waitUntil("the first room playing") { first.binding!!.evMediaPlayerView.isPlaying }
        assertEquals(1, server.endLive("10004"))
        waitUntil("the end shown") { first.binding!!.liveStatusView.isLiveComplete() }
        // The first page is not removed: the page count stays 4 and the end panel covers the room.
        assertEquals(4, pages.itemCount)
        val now = SystemClock.uptimeMillis()
        // dispatchTouchEvent returning true shows the status view consumes the touch instead of
        // passing it to the room.
        assertTrue(first.binding!!.liveStatusView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
    }

    @Test
    fun aLivingUsersCentreOpensTheirRoomAndAnUnknownVidIsNoRoom() {
        val home = HomeStart.openHome(server)
        // 10006 is living, so the user centre shows a cover that opens the room of v10003.
        val centre = HomeStart.openUserCentre(home, "10006")
        val cover = centre.findViewById<View>(R.id.ll_video_shadow)
        waitUntil("the living cover") { cover.visibility == View.VISIBLE }
        cover.performClick()
        // Waits until the cover click has recorded the started room's intent.
        val intent = HomeStart.await { shadowOf(centre).nextStartedActivity }
        val room = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
        waitUntil("the room playing") { room.binding?.evMediaPlayerView?.isPlaying == true }
        assertEquals("v10003", room.studioEntity.vid)

        // A deep link's room (/live/watch) with a vid that never was live, and one without a vid.
        val unknown = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, Intent(home, LiveStudioWatcherActivity::class.java)
            .putExtra("EXTRA_LIVE_VID", "v99999")).setup().get().supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
        // A room opened for v99999, a vid the stub never had live, shows the not-existing label.
        val status = unknown.binding!!.liveStatusView.mViewBinding
        waitUntil("the room not existing") { status.tvVideoNotExistent.visibility == View.VISIBLE }
        // A room activity built with no intent extras finishes at once.
        assertTrue(Robolectric.buildActivity(LiveStudioWatcherActivity::class.java).setup().get().isFinishing)
    }

    /** The overlay permission page the room asked for, with its request code. */
    private fun overlayAsked(studio: Activity) = generateSequence { shadowOf(studio).nextStartedActivityForResult }
        .first { it.intent.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }.also { assertEquals(10066, it.requestCode) }

    @Test
    fun backShrinksTheRoomIntoTheFloatWindowOnceTheOverlayIsAllowed() {
        val home = HomeStart.openHome(server)
        // The float window switch is on, so back asks for the overlay permission page under
        // request code 10066.
        AppLocalConfig.isFloatWindowSwitchOpen = true
        // Denied: the switch goes off and the room closes.
        var studio = HomeStart.openRecommendedStudio(home)
        room(pages(studio), 0, "v10004")
        studio.onBackPressed()
        var ask = overlayAsked(studio)
        // A cancelled result turns the switch off and closes the room.
        shadowOf(studio).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertFalse(AppLocalConfig.isFloatWindowSwitchOpen)
        assertTrue(studio.isFinishing)

        // Granted: the room closes into the small window, which plays its stream until a room opens again.
        AppLocalConfig.isFloatWindowSwitchOpen = true
        studio = HomeStart.openRecommendedStudio(home)
        val room = room(pages(studio), 0, "v10004")
        waitUntil("the room playing") { room.binding!!.evMediaPlayerView.isPlaying }
        studio.onBackPressed()
        ask = overlayAsked(studio)
        // The overlay is allowed before the OK result is delivered, so the room shrinks into the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(studio).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(studio.isFinishing)
        // The window manager shadow lists the views added to it. Exactly one of them holds the
        // watcher view.
        val windows = shadowOf(home.applicationContext.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        val small = windows.views.map { it.findViewById<LiveStudioWatcherView>(R.id.live_studio_watcher_view) }.single { it != null }
        assertTrue(small.isPlaying())
        // Opening a studio again stops the small window's stream and removes its view.
        HomeStart.openRecommendedStudio(home)
        assertFalse(small.isPlaying())
        assertTrue(windows.views.none { it.findViewById<View>(R.id.live_studio_watcher_view) != null })
    }

    @Test
    fun aManagerKicksTheWatcherOutOfTheRoom() {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        val studio = HomeStart.openRecommendedStudio(home)
        // The room must be on its channel before the server pushes the kick.
        val room = roomOnChannel(pages(studio), 0, "v10004")
        // The anchor's room manager (10002 for 10006) can't kick in another anchor's room.
        assertEquals("没有权限", runCatching { server.kick("10002", "v10004", "10001") }.exceptionOrNull()?.message)
        // The kick by 10004 in v10004 succeeds, while the one by 10002 above fails with the
        // server's error message.
        server.kick("10004", "v10004", "10001")
        val status = room.binding!!.liveStatusView
        // Waits for the kicked-out panel; its confirm button finishes the studio.
        waitUntil("the kicked-out panel") { status.mViewBinding.clKickedOut.visibility == View.VISIBLE }
        status.mViewBinding.kickedConfirm.performClick()
        assertTrue(studio.isFinishing)
    }
}
