package com.lorvedor.module.livestudio.activity

import android.app.Activity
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
import app.msgservice.MsgDispatcher
import app.msgservice.MsgSocketClient
import com.lorvedor.evlivemodule.message.callback.EVLiveStudioMessageMonitor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.view.VerticalViewPager
import com.obtavo.lib_base.sdk.ServerConfig
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.fragment.version_new.VideoRecommendFragment
import com.qz.video.livedata.viewmodel.RecommendViewModel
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
import qjly.msgservice.enums.IMSocketStatus
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        resetSocket()
    }

    /** The app's message socket, opened on this server as at a fresh start (the one kept from an earlier test points elsewhere). */
    private fun openSocket(home: HomeTabActivity) {
        val client = MsgSocketClient.instance
        resetSocket()
        client.initialize(ServerConfig.getSocketUrl(home), false)
        waitUntil("the socket") { client.getStatus() == IMSocketStatus.CONNECTED }
    }

    /** The socket client as before any start: no token, address, channel or callback kept. */
    private fun resetSocket() {
        val client = MsgSocketClient.instance
        client.centrifugeClient?.close()
        for (name in listOf("token", "webSocketUrl")) {
            MsgSocketClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(client, null)
        }
        (MsgSocketClient::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(client) as MutableList<*>).clear()
        (MsgDispatcher::class.java.getDeclaredField("callbacksByChannel").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val monitor = EVLiveStudioMessageMonitor.getInstance()
        (EVLiveStudioMessageMonitor::class.java.getDeclaredField("subscribers").apply { isAccessible = true }.get(monitor) as MutableMap<*, *>).clear()
        MsgSocketClient::class.java.getDeclaredField("status").apply { isAccessible = true }.set(client, IMSocketStatus.NONE)
    }

    /** Home → the recommend list → its first live: the studio, whose pages are the lives on now. */
    private fun openStudio(home: HomeTabActivity): ScrollableLiveStudioActivity {
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        main.requireView().findViewById<ViewPager>(R.id.main_view_pager).currentItem = 2
        val recommend = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is VideoRecommendFragment && it.isResumed } }
        val model = ViewModelProvider(recommend).get(RecommendViewModel::class.java)
        waitUntil("the categories") { model.topicList.value != null }
        model.refresh()
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitUntil("the recommend list") { (adapter.data.firstOrNull() as? VideoInfo)?.vid == "v10004" }
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 0)
        return Robolectric.buildActivity(ScrollableLiveStudioActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun pages(studio: ScrollableLiveStudioActivity) =
        studio.findViewById<VerticalViewPager>(R.id.vertical_view_pager).mViewPager2.adapter as ScrollableLiveStudioAdapter

    private fun room(pages: ScrollableLiveStudioAdapter, at: Int, vid: String): LiveStudioFragment {
        val room = HomeStart.await { pages.getFragmentAt(at) as LiveStudioFragment? }
        waitUntil("the room $vid entered") { room.studioEntity.vid == vid }
        return room
    }

    private fun roomOnChannel(pages: ScrollableLiveStudioAdapter, at: Int, vid: String): LiveStudioFragment =
        room(pages, at, vid).also { waitUntil("the room $vid's channel") { server.socket.subscribers("live-$vid") == 1 } }

    @Test
    fun aLivingUsersCentreOpensTheirRoomAndAnUnknownVidIsNoRoom() {
        val home = HomeStart.openHome(server)
        val centre = HomeStart.openUserCentre(home, "10006")
        val cover = centre.findViewById<View>(R.id.ll_video_shadow)
        waitUntil("the living cover") { cover.visibility == View.VISIBLE }
        cover.performClick()
        val intent = HomeStart.await { shadowOf(centre).nextStartedActivity }
        val room = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
        waitUntil("the room playing") { room.binding?.evMediaPlayerView?.isPlaying == true }
        assertEquals("v10003", room.studioEntity.vid)

        // A deep link's room (/live/watch) with a vid that never was live, and one without a vid.
        val unknown = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, Intent(home, LiveStudioWatcherActivity::class.java)
            .putExtra("EXTRA_LIVE_VID", "v99999")).setup().get().supportFragmentManager.fragments.filterIsInstance<LiveStudioFragment>().single()
        val status = unknown.binding!!.liveStatusView.mViewBinding
        waitUntil("the room not existing") { status.tvVideoNotExistent.visibility == View.VISIBLE }
        assertTrue(Robolectric.buildActivity(LiveStudioWatcherActivity::class.java).setup().get().isFinishing)
    }

    /** The overlay permission page the room asked for, with its request code. */
    private fun overlayAsked(studio: Activity) = generateSequence { shadowOf(studio).nextStartedActivityForResult }
        .first { it.intent.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION }.also { assertEquals(10066, it.requestCode) }

    @Test
    fun backShrinksTheRoomIntoTheFloatWindowOnceTheOverlayIsAllowed() {
        val home = HomeStart.openHome(server)
        AppLocalConfig.isFloatWindowSwitchOpen = true
        // Denied: the switch goes off and the room closes.
        var studio = openStudio(home)
        room(pages(studio), 0, "v10004")
        studio.onBackPressed()
        var ask = overlayAsked(studio)
        shadowOf(studio).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertFalse(AppLocalConfig.isFloatWindowSwitchOpen)
        assertTrue(studio.isFinishing)

        // Granted: the room closes into the small window, which plays its stream until a room opens again.
        AppLocalConfig.isFloatWindowSwitchOpen = true
        studio = openStudio(home)
        val room = room(pages(studio), 0, "v10004")
        waitUntil("the room playing") { room.binding!!.evMediaPlayerView.isPlaying }
        studio.onBackPressed()
        ask = overlayAsked(studio)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(studio).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertTrue(studio.isFinishing)
        val windows = shadowOf(home.applicationContext.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl
        val small = windows.views.map { it.findViewById<LiveStudioWatcherView>(R.id.live_studio_watcher_view) }.single { it != null }
        assertTrue(small.isPlaying())
        openStudio(home)
        assertFalse(small.isPlaying())
        assertTrue(windows.views.none { it.findViewById<View>(R.id.live_studio_watcher_view) != null })
    }

    @Test
    fun aManagerKicksTheWatcherOutOfTheRoom() {
        val home = HomeStart.openHome(server)
        openSocket(home)
        val studio = openStudio(home)
        val room = roomOnChannel(pages(studio), 0, "v10004")
        // The anchor's room manager (10002 for 10006) can't kick in another anchor's room.
        assertEquals("没有权限", runCatching { server.kick("10002", "v10004", "10001") }.exceptionOrNull()?.message)
        server.kick("10004", "v10004", "10001")
        val status = room.binding!!.liveStatusView
        waitUntil("the kicked-out panel") { status.mViewBinding.clKickedOut.visibility == View.VISIBLE }
        status.mViewBinding.kickedConfirm.performClick()
        assertTrue(studio.isFinishing)
    }
}
