/*
 * Tests the anchor's side of a one-to-one solo call. openOwnSolo signs 10001 in at home, opens the
 * message socket and asks the home presenter for an anchor call. It accepts the dialog naming
 * 10003 and builds the LiveSoloActivity that home starts. The tests then check the contributor
 * list and its paging, the end when no caller joins, the exit asked for on back, a solo with no
 * contribution, and a start with no call data. Gift records are changed while holding a lock on
 * server.state.
 */
package com.qz.video.activity.live

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.msgservice.MsgSocketClient
import com.brivatix.ui.dialog.CustomCenterDialog
import com.obtavo.lib_base.sdk.ServerConfig
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.qz.video.dialog.RiceRollContributorListDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveSoloAnchorTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The dialog of the screen that shows text. */
    private fun dialog(solo: LiveSoloActivity, text: String): View? =
        solo.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().mapNotNull { it.view }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_dialog_content).text.contains(text) }

    /** The anchor's (10001) own solo once 10003's call is accepted and the room chat joined. */
    private fun openOwnSolo(): LiveSoloActivity {
        val home: HomeTabActivity = HomeStart.openHome(server)
        // Opens the message socket on this server, as HomeStart.openSocket does, but without
        // waiting for it to connect.
        MsgSocketClient.instance.initialize(ServerConfig.getSocketUrl(home), false)
        // No control of this build opens solo mode, so through the home screen's presenter.
        home.homePresenter.requestAnchorCall(10)
        waitUntil("the call to reach the anchor") { server.callAnchor("10003", "10001") > 0 }
        // The call dialog is found by its text naming 10003, and await retries until that
        // CustomCenterDialog has a view.
        val call = HomeStart.await {
            home.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().mapNotNull { it.view }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_dialog_content).text.contains("10003") }
        }
        call.findViewById<View>(R.id.btn_dialog_positive).performClick()
        // peek leaves the started intent in place, so nextStartedActivity below still gets it.
        waitUntil("the solo screen") { shadowOf(home).peekNextStartedActivity() != null }

        val solo = Robolectric.buildActivity(LiveSoloActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("ID:10001", solo.findViewById<TextView>(R.id.player_anchor_name).text.toString())
        // Once the engine has joined its channel, the screen joins the room chat: one watching.
        waitUntil("the room chat") { solo.findViewById<TextView>(R.id.player_watch_info_count_tv).text.contains("1") }
        return solo
    }

    @Test
    fun acceptedCallOpensTheSoloAndEndsWhenNoCallerJoins() {
        val solo = openOwnSolo()

        // Its contribution (800 from 10002) opens the room's contributor list.
        val contribution = solo.findViewById<TextView>(R.id.rice_roll_count_tv)
        assertEquals(solo.getString(R.string.contribute_value, 800L), contribution.text.toString())
        // 20 more senders today: the day's first page (20) is full.
        val senders = listOf("10003", "10004", "10005", "10006", "10101", "10102", "10103") + (10201..10213).map { "$it" }
        // Adds 7 named senders and 13 more (10201 to 10213), 20 in all. With 10002's own record
        // that makes 21 senders today: a full first page of 20 and a second page of 1.
        synchronized(server.state) {
            for (sender in senders) server.state.giftRecords.add(JsonObject().apply {
                // The time is now, so each 10-coin record counts as today's.
                addProperty("sender", sender); addProperty("receiver", "10001"); addProperty("coins", 10); addProperty("time", System.currentTimeMillis())
            })
        }
        contribution.performClick()
        // The click shows the dialog at once, so the latest dialog is the contributor list.
        val ranks = ShadowDialog.getLatestDialog() as RiceRollContributorListDialog
        assertTrue(ranks.isShowing)
        val rows = ranks.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the contributors") { rows.adapter?.itemCount == 20 }
        // Pulled up: the last one, and nothing further to load.
        val refresh = ranks.findViewById<SmartRefreshLayout>(R.id.pulltoloadview)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // autoLoadMore returns whether it started a load. This one must start one and bring the
        // 21st row. The one after the last page must start none.
        assertTrue(refresh.autoLoadMore())
        waitUntil("the next page") { rows.adapter?.itemCount == 21 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(refresh.autoLoadMore())
        // In solo mode an avatar opens nothing.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Measured and laid out at 1080 by 1920, so position 0 has a view holder whose avatar can
        // be tapped.
        rows.layout(0, 0, 1080, 1920)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_contributor_avatar).performClick()
        assertNull(shadowOf(solo).peekNextStartedActivity())
        ranks.dismiss()

        // No caller joins: after 20 s the screen says so, and its confirm closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // The 21 s idle goes past the 20 s wait, and await retries until the dialog with
        // other_cant_join_solo's text has a view.
        val gone = HomeStart.await { dialog(solo, solo.getString(R.string.other_cant_join_solo)) }
        gone.findViewById<View>(R.id.btn_dialog_positive).performClick()
        assertTrue(solo.isFinishing)
    }

    @Test
    fun anchorsConfirmAtTheEndClosesTheSolo() {
        val solo = openOwnSolo()
        // The anchor's close button is hidden: back asks.
        solo.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(solo.getString(R.string.is_solo_call_exit), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Finishing may take further looper work, so the test waits for it rather than checking at
        // once.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the close") { solo.isFinishing }
    }

    @Test
    fun noContributionOpensNoContributorList() {
        // Removed before openOwnSolo, so the screen's first load sees no gifts to 10001 and shows
        // 0.
        synchronized(server.state) { server.state.giftRecords.removeIf { it.get("receiver").asString == "10001" } }
        val solo = openOwnSolo()
        val contribution = solo.findViewById<TextView>(R.id.rice_roll_count_tv)
        assertEquals(solo.getString(R.string.contribute_value, 0L), contribution.text.toString())
        contribution.performClick()
        // Passes whether no dialog was shown or the latest one is of another type.
        assertFalse(ShadowDialog.getLatestDialog() is RiceRollContributorListDialog)
    }

    @Test
    fun withoutCallDataTheScreenToastsAndCloses() {
        HomeStart.openHome(server)
        // openHome first points the app at the server and signs in. The empty Intent has no call
        // data, so the screen must toast network_error_cant_chat and finish during setup.
        val solo = Robolectric.buildActivity(LiveSoloActivity::class.java, Intent()).setup().get()
        assertEquals(solo.getString(R.string.network_error_cant_chat), ShadowToast.getTextOfLatestToast())
        assertTrue(solo.isFinishing)
    }
}
