/*
 * Follows the anchor's own live on the streamer screen against a StubServer: going live, a watcher
 * coming and going, stopping with the summary, and a push the server refuses. Steps that depend on
 * the server wait on its state or on toasts, while the screen's layouts are read straight from
 * their visibility.
 */
package com.lorvedor.module.livestudio.activity

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.dialog.AnchorLiveEndDialog
import com.lorvedor.module.livestudio.model.RankModel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StreamerTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun goingLivePushesShowsTheRoomAndEndingItShowsTheSummary() {
        val streamer = HomeStart.openStreamer(server)
        assertEquals(View.GONE, streamer.findViewById<View>(R.id.cl_living).visibility)
        HomeStart.goLive(streamer)
        // The prepare frame hides once the live starts, and the server's lives now hold 10001
        // under the same vid the screen keeps.
        assertEquals(View.GONE, streamer.findViewById<View>(R.id.frame_layout_live_prepare).visibility)
        val vid = server.state.home.lives["10001"]!!.get("vid").asString
        assertEquals(vid, streamer.studioEntity!!.vid)
        assertEquals("ID:10001", streamer.findViewById<TextView>(R.id.player_watch_info_count_tv).text.toString())
        // Waits for the rank list to load before the test goes on to end the live.
        waitUntil("the top ranks") { ViewModelProvider(streamer)[RankModel::class.java].getRankList().value != null }
        // Mei came in and left: the summary counts her.
        HomeStart.postAs(server, "10002", "live/watchStart", "vid" to vid)
        HomeStart.postAs(server, "10002", "live/watchStop", "vid" to vid)

        streamer.onBackPressed()
        val ask = HomeStart.await { streamer.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull() }
        ask.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        val end = HomeStart.await { streamer.supportFragmentManager.fragments.filterIsInstance<AnchorLiveEndDialog>().firstOrNull() }
        assertEquals("直播结束", ShadowToast.getTextOfLatestToast())
        assertFalse(server.state.home.lives.containsKey("10001"))
        assertTrue(server.state.home.endedLives.containsKey(vid))
        // 10002's one visit makes the summary show 1 watcher.
        assertEquals("1", end.requireView().findViewById<TextView>(R.id.tv_live_end_watchers).text.toString())
        end.requireView().findViewById<View>(R.id.tv_live_end_close).performClick()
        waitUntil("the screen closed") { streamer.isFinishing }
    }

    @Test
    fun aRefusedPushStaysOnThePrepareScreen() {
        val streamer = HomeStart.openStreamer(server)
        streamer.findViewById<View>(R.id.live_start).performClick()
        // Once the server has prepared the live (its answer waits on the main thread, which this loop does not run),
        // the anchor goes live on another device: the push is refused.
        val until = System.currentTimeMillis() + 40_000
        // Polls server state with Thread.sleep for up to 40 s, waiting for 10001's prepared live
        // before the refusal is set up.
        while (!server.state.home.preparedLives.containsKey("10001") && System.currentTimeMillis() < until) Thread.sleep(10)
        // Copies the first live the server holds under 10001's key with vid elsewhere, so the
        // server takes 10001 as already live on another stream and refuses this push.
        server.state.home.lives["10001"] = server.state.home.lives.values.first().deepCopy().apply { addProperty("vid", "elsewhere") }
        waitUntil("the push refused") { ShadowToast.getTextOfLatestToast() == "推流失败，请稍后重试" }
        // After the refusal the living layout stays hidden and the prepare frame stays shown.
        assertEquals(View.GONE, streamer.findViewById<View>(R.id.cl_living).visibility)
        assertEquals(View.VISIBLE, streamer.findViewById<View>(R.id.frame_layout_live_prepare).visibility)
        // Back before any push just closes the screen.
        streamer.onBackPressed()
        // With no push made, back finishes the screen at once, without the confirmation dialog a
        // live asks for.
        assertTrue(streamer.isFinishing)
    }
}
