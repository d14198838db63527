/*
 * Exercises the PK revenge dialogs on one anchor's remote-control screen, with the opponent's side
 * played by posting to a StubServer as that user. Both tests bring 10002's live to playing through
 * meiOnLive, then start a PK whose returned id keys every later post and server lookup. shown, tap
 * and revenge let each step wait on a dialog or on the server's state rather than on timing.
 */
package com.lorvedor.module.livestudio.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.brivatix.live.watcher.view.EVMediaPlayerView
import com.lorvedor.module.livestudio.R
import com.lorvedor.sdk.im.annotation.EVIMMessageMonitor
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKDecideRevengeDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKReceivedRevengeApplyDialog
import com.lorvedor.sdk.viewlibrary.dialog.pk.PKRevengeAcceptedDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.bridge.utils.AppLocalConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StubServer

/**
 * Mei (10002) on live from the remote-control screen (her capture account Lin's device pushes it, as in
 * RemoteControlTest) in a PK with Bo (10101, on live in v10011), whose device the server plays.
 */
@RunWith(RobolectricTestRunner::class)
class PkRevengeTest {
    /**
     * Port 0 lets the server pick a free port; JUnit makes a new instance for each test, so no
     * server state carries over.
     */
    private val server = StubServer.start(0)

    private val devices = CaptureDevices()

    @After
    fun stop() {
        // Undoes the registration made in meiOnLive before the server goes away.
        EVIMMessageMonitor.getInstance().unregister(devices)
        server.stop()
    }

    /** Mei's remote-control screen once her live plays; Mei's device acts from then on. */
    private fun meiOnLive(): RemoteControlActivity {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        EVIMMessageMonitor.getInstance().register(devices)
        Robolectric.buildActivity(RemoteControlCaptureActivity::class.java, Intent(home, RemoteControlCaptureActivity::class.java)).setup()
        // The capture screen has loaded which anchor it pushes for once its account info names
        // 10002; the remote-control screen is opened only after that.
        waitUntil("the capture account's anchor") { AppLocalConfig.getCaptureAccountInfo()?.userInfo?.name == "10002" }
        devices.device("10002")
        val anchor = Robolectric.buildActivity(RemoteControlActivity::class.java, Intent(home, RemoteControlActivity::class.java)).setup().get()
        val start = await { anchor.findViewById<View?>(R.id.live_start) }
        // Tapping start before the capture screen holds exactly one subscription to capture_10002
        // could send the start where no capture side listens.
        waitUntil("the capture channel") { server.socket.subscribers("capture_10002") == 1 }
        start.performClick()
        waitUntil("the capture's push") { server.state.home.lives.containsKey("10002") }
        waitUntil("the anchor's screen playing") { anchor.findViewById<EVMediaPlayerView>(R.id.ev_media_player_view).isPlaying }
        devices.device("10002")
        return anchor
    }

    /**
     * firstOrNull yields null until a T is attached with its view created, so a fragment added but
     * not yet drawn is skipped and tap's requireView has a view to search; reified keeps T for the
     * is-check at run time.
     */
    private inline fun <reified T : DialogFragment> shown(anchor: RemoteControlActivity): T = await {
        anchor.supportFragmentManager.fragments.firstOrNull { it is T && it.view != null } as T?
    }

    private fun tap(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<View>(id).performClick()

    private fun revenge(pkId: Int) = server.pk(pkId)?.get("revenge")?.asString

    @Test
    fun bosRevengeAskedOnMeisScreenIsRefusedThenAccepted() {
        val anchor = meiOnLive()
        val pkId = server.startPk("10101", "10002")

        // 10101 asks as the other side; the request must reach 10002's screen as a
        // PKReceivedRevengeApplyDialog.
        HomeStart.postAs(server, "10101", "pk/requestRevenge", "pkId" to pkId.toString())
        tap(shown<PKReceivedRevengeApplyDialog>(anchor), R.id.btn_dialog_negative)
        waitUntil("the refusal") { revenge(pkId) == "rejected" }

        HomeStart.postAs(server, "10101", "pk/requestRevenge", "pkId" to pkId.toString())
        tap(shown<PKReceivedRevengeApplyDialog>(anchor), R.id.btn_dialog_positive)
        waitUntil("the acceptance") { revenge(pkId) == "accepted" }
        assertEquals("10101", server.pk(pkId)!!.get("revengeBy").asString)
    }

    @Test
    fun meiLosingAPkAsksBoForARevengeAndIsToldHeAccepted() {
        val anchor = meiOnLive()
        val pkId = server.startPk("10002", "10101")
        // 1000 coins let 10003 pay for gift 107 sent to 10101's live, which puts 10101 ahead when
        // finishPk ends the PK, so 10002's screen offers the revenge.
        server.state.users["10003"]!!.addProperty("ecoin", 1000)
        HomeStart.postAs(
            server, "10003", "gift/sendGift",
            "giftId" to "107", "number" to "1", "vid" to "v10011", "name" to "10101", "pkId" to pkId.toString()
        )
        server.finishPk(pkId)

        tap(shown<PKDecideRevengeDialog>(anchor), R.id.btn_dialog_positive)
        waitUntil("Mei's revenge at the server") { revenge(pkId) == "requested" }
        assertEquals("10002", server.pk(pkId)!!.get("revengeBy").asString)

        HomeStart.postAs(server, "10101", "pk/answerRevenge", "pkId" to pkId.toString(), "accept" to "1")
        shown<PKRevengeAcceptedDialog>(anchor)
        assertEquals("accepted", revenge(pkId))
    }
}
