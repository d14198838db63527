/*
 * Checks the remote-controlled live: the capture screen and the remote-control screen run in the
 * same Robolectric process against a StubServer, with CaptureDevices registered on the IM message
 * monitor and device(id) choosing which account acts. startMeisLive opens the capture screen,
 * waits until it knows its anchor and has subscribed to the capture channel, then taps start on
 * the remote-control screen, so the start message has a listener. The tests then follow the push,
 * a stop from an unknown sender, stops from either screen, and ending an idle capture screen,
 * checking both the UI and the server's live list.
 */
package com.lorvedor.module.livestudio.activity

import android.content.Intent
import android.view.View
import com.brivatix.live.watcher.view.EVMediaPlayerView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.evlivemodule.manager.PusherStat
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.dialog.AnchorLiveEndDialog
import com.lorvedor.sdk.im.annotation.EVIMMessageMonitor
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeTabActivity
import com.qz.flavor.activity.LoginActivity
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.bridge.utils.AppLocalConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

/**
 * Mei (10002) bound Lin (10001) as her capture account in the settings: Lin's device pushes Mei's live from the
 * capture screen, Mei's device runs it from the remote-control screen. One process plays both devices, so the one
 * acting is signed in at each step.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    private val server = StubServer.start(0)

    private val devices = CaptureDevices()

    @After
    fun stop() {
        EVIMMessageMonitor.getInstance().unregister(devices)
        server.stop()
    }

    /** Lin's capture screen opens, then Mei's remote-control screen, and Mei taps start. */
    private fun startMeisLive(home: HomeTabActivity): Pair<ActivityController<RemoteControlCaptureActivity>, ActivityController<RemoteControlActivity>> {
        val capture = Robolectric.buildActivity(RemoteControlCaptureActivity::class.java, Intent(home, RemoteControlCaptureActivity::class.java)).setup()
        waitUntil("the capture account's anchor") { AppLocalConfig.getCaptureAccountInfo()?.userInfo?.name == "10002" }
        // Switches the acting account to 10002 before its remote-control screen is built.
        devices.device("10002")
        val remote = Robolectric.buildActivity(RemoteControlActivity::class.java, Intent(home, RemoteControlActivity::class.java)).setup()
        val start = HomeStart.await { remote.get().findViewById<View?>(R.id.live_start) }
        // Waits for exactly one subscriber so the start click has a capture screen listening.
        waitUntil("the capture channel") { server.socket.subscribers("capture_10002") == 1 }
        start.performClick()
        // Both controllers are returned so callers can drive and destroy each screen.
        return capture to remote
    }

    @Test
    fun theCaptureAccountPushesTheAnchorsLiveAndItsStopEndsIt() {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        EVIMMessageMonitor.getInstance().register(devices)
        val (capture, remote) = startMeisLive(home)
        val anchor = remote.get()
        // cl_living shows once the remote-control screen has gone to its living layout after
        // start.
        waitUntil("the living layout") { anchor.findViewById<View>(R.id.cl_living).visibility == View.VISIBLE }

        // Lin's device takes the prepare and start messages, pushes Mei's live and answers
        waitUntil("the capture's push") { server.state.home.lives.containsKey("10002") }
        val vid = server.state.home.lives["10002"]!!.get("vid").asString
        // The capture side's answer comes back as this toast, after the push reached the server.
        waitUntil("the capture's answer") { ShadowToast.getTextOfLatestToast() == "推流成功" }
        val player = anchor.findViewById<EVMediaPlayerView>(R.id.ev_media_player_view)
        waitUntil("the anchor's screen playing its stream") { player.isPlaying }
        // The anchor's player plays the stream the server serves for the live's vid, not a stream
        // of its own.
        assertEquals(server.url() + "stream/" + vid, player.url)

        // A stop from another sender on the capture channel is ignored
        val strangerStop = """{"module":"capture","sender":"10006","streamer_stop":{"vid":"$vid","msg":"推流结束"}}"""
        server.socket.publish("capture_10002", strangerStop)
        // Waiting until the stranger's message was delivered makes the asserts below mean
        // something; checked earlier they would pass before the stop was ever handled.
        waitUntil("the stranger's stop delivered") { strangerStop in devices.delivered }
        assertEquals(PusherStat.LIVE, anchor.getPusherManager().getPushState())
        assertFalse(anchor.isFinishing)

        // Lin ends the push on the capture screen: its stop ends Mei's live
        devices.device("10001")
        // Back on the capture screen asks for confirmation; its positive button ends the push,
        // which must reach the anchor's screen as AnchorLiveEndDialog and remove 10002 from the
        // server's lives.
        capture.get().onBackPressed()
        val ask = HomeStart.await { capture.get().supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull() }
        ask.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        HomeStart.await { anchor.supportFragmentManager.fragments.filterIsInstance<AnchorLiveEndDialog>().firstOrNull() }
        assertFalse(server.state.home.lives.containsKey("10002"))
        assertEquals(PusherStat.NONE, anchor.getPusherManager().getPushState())
        remote.destroy()
        capture.destroy()
    }

    @Test
    fun meiEndingHerLiveWhileAWatchedRoomIsOpenJustClosesHerScreen() {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        EVIMMessageMonitor.getInstance().register(devices)
        // A watcher room on another live, v10003, is open in the process before the anchor starts,
        // the case where ending the live must only finish the remote-control screen.
        val room = Robolectric.buildActivity(LiveStudioWatcherActivity::class.java, Intent(home, LiveStudioWatcherActivity::class.java)
            .putExtra("EXTRA_LIVE_VID", "v10003")).setup()
        val (capture, remote) = startMeisLive(home)
        val anchor = remote.get()
        waitUntil("the anchor's screen playing") { anchor.findViewById<EVMediaPlayerView>(R.id.ev_media_player_view).isPlaying }

        // Lin's screen leaves this process (on his own device it never shares Mei's live params), then Mei ends
        // her live with the exit on her living layout
        capture.destroy()
        devices.device("10002")
        // Looked up inside cl_living, so the click goes to the living layout's exit even if
        // another view carries the same id.
        anchor.findViewById<View>(R.id.cl_living).findViewById<View>(R.id.iv_exit_studio).performClick()
        val ask = HomeStart.await { anchor.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull() }
        ask.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        waitUntil("the anchor's screen closing") { anchor.isFinishing }
        assertFalse(server.state.home.lives.containsKey("10002"))
        remote.destroy()
        room.destroy()
    }

    @Test
    fun endingTheIdleCaptureScreenLogsTheCaptureAccountOut() {
        val home = HomeStart.openHome(server)
        // Built without opening the socket or registering devices, so no live is ever started from
        // this screen.
        val screen = Robolectric.buildActivity(RemoteControlCaptureActivity::class.java, Intent(home, RemoteControlCaptureActivity::class.java)).setup()
        val capture = screen.get()
        capture.onBackPressed()
        val ask = HomeStart.await { capture.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull() }
        ask.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        // nextStartedActivity takes the first activity the capture screen started, which must be
        // the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(capture).nextStartedActivity.component!!.className)
        // The signed-in user info is cleared and both the capture and home screens finish, so only
        // login remains.
        assertNull(AppLocalConfig.getUserInfo())
        assertTrue(capture.isFinishing && home.isFinishing)
        screen.destroy()
    }
}
