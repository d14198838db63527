/*
 * Runs a red envelope through a live streamer's room. 10001 goes live with the message socket
 * joined, the server sends an envelope from 10002, and the test follows its countdown, 10001's
 * grab, the refused second grab, and the announcement once the last share is taken. The grab
 * amounts are random on the server, so the expected texts are built from the grabs it stored.
 */
package com.lorvedor.module.livestudio.manager

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.activity.StreamerActivity
import com.lorvedor.module.livestudio.view.AnchorRedEnvelopeView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedEnvelopeTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun anEnvelopeSentInTheLiveCountsDownIsGrabbedOnceAndItsBestIsAnnounced() {
        // 10001 goes live with the message socket open, so the room's messages reach the screen.
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        StreamerActivity.start(home)
        // Builds StreamerActivity from the intent the home started, so it runs with the extras
        // that start gave it.
        val streamer = HomeStart.goLive(Robolectric.buildActivity(StreamerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get())
        val vid = streamer.studioEntity!!.vid!!
        // The envelope is pushed over the room's channel, so it is sent only once the room has
        // subscribed.
        waitUntil("the room's channel") { server.socket.subscribers("live-$vid") == 1 }

        // Mei sends 100 coins in 2 shares, opening in 2 seconds: it shows with its countdown.
        val code = server.redEnvelope(vid, "10002", 100, 2, 2)
        val envelope = streamer.findViewById<AnchorRedEnvelopeView>(R.id.anchor_red_envelope_view)
        val countdown = envelope.getChildAt(1) as TextView
        waitUntil("the envelope") { envelope.visibility == View.VISIBLE }
        // With 2 seconds to open, a little time may pass before this check, so both 00:02 and
        // 00:01 are allowed.
        assertTrue(countdown.text.toString(), countdown.text.matches(Regex("00:0[12]")))
        // Each round advances the clock 100 ms until the countdown gives way to the grab label.
        waitUntil("the envelope open") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            countdown.text.toString() == "抢"
        }

        // 10001 taps it: the coins taken show and reach the balance.
        envelope.performClick()
        val got = HomeStart.await { streamer.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull { it.view != null } }
        // The server keeps each grab under the grabber's id; this is the source of the amount the
        // texts must show.
        val grabs = server.state.home.lives["10001"]!!.getAsJsonObject("redEnvelopes").getAsJsonObject(code).getAsJsonObject("grabs")
        val amount = grabs.getAsJsonObject("10001").get("amount").asLong
        assertEquals("抢到${amount}金币", got.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        // 10001's balance starts at 5000, so it rises by exactly the amount grabbed.
        assertEquals(5000 + amount, server.state.users["10001"]!!.get("ecoin").asLong)
        assertEquals("抢到${amount}金币", (envelope.getChildAt(2) as TextView).text.toString())

        // A second tap is refused.
        envelope.performClick()
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "已经抢过这个红包" }
        // There is still one entry, so the refused tap recorded nothing.
        assertEquals(1, grabs.size())

        // Yan takes the last share: the room announces the luckiest.
        HomeStart.postAs(server, "10003", "live/grabRedEnvelope", "vid" to vid, "code" to code)
        val yan = grabs.getAsJsonObject("10003").get("amount").asLong
        // Only a strictly greater amount wins, so a tie names 10001; for example, 40 against 60
        // gives the 10001 text with 60.
        val best = if (yan > amount) "Yan 手气最佳，抢到 $yan 金币" else "Lin 手气最佳，抢到 $amount 金币"
        waitUntil("the announcement") { ShadowToast.getTextOfLatestToast() == best }
        assertEquals(best, (envelope.getChildAt(2) as TextView).text.toString())
        assertEquals("", countdown.text.toString())
    }
}
