/*
 * Drives the end of a solo call from the caller's side, under Robolectric, against a StubServer.
 * Both tests open the call through SoloStart, tap close, confirm the exit question, and wait for
 * the LiveRecommendDialog list to fill from the server's lives. The first test leaves through the
 * dialog's exit button and checks that the screen finishes, the class-level running flag clears
 * and the server drops the session. The second taps a recommended user whose live has ended and
 * checks that the user's page starts instead.
 */
package com.qz.video.activity.live

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.dialog.LiveRecommendDialog
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveSoloEndTest {
    /**
     * Port 0 lets the server take any free port. JUnit builds a new instance for each test method,
     * so each test gets its own server and state.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun callerLeavesThroughTheRecommendedUsersAndQuitsTheCall() {
        val solo = SoloStart.openAsCaller(server).get()
        // Waiting until session-10001 exists makes the last check of the first test meaningful:
        // its disappearance then comes from the quit.
        waitUntil("the call reported") { server.state.solos["session-10001"] != null }

        // Close asks first; a second close or back while it shows asks nothing more.
        solo.findViewById<View>(R.id.live_close_iv).performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(solo.getString(R.string.is_solo_call_exit), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        solo.findViewById<View>(R.id.live_close_iv).performClick()
        solo.onBackPressed()
        // Only dialogs still showing are counted. One means the second close and the back press
        // neither stacked another question nor dismissed this one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })

        // The caller's confirm offers the server's recommended users; exit quits the call at the server and closes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The block yields null until the fragment is added, its view is inflated and its adapter
        // holds rows, so the result is the filled list.
        val recommend = HomeStart.await {
            solo.supportFragmentManager.fragments.filterIsInstance<LiveRecommendDialog>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount > 0 }
        }
        // Every server live except the caller's own 10001 is offered. For example, five lives
        // including 10001 give four rows.
        assertEquals(server.state.home.lives.keys.filter { it != "10001" }.size, recommend.adapter!!.itemCount)
        // Showing the recommendations must not finish the screen; only the exit button does.
        assertFalse(solo.isFinishing)
        solo.supportFragmentManager.fragments.filterIsInstance<LiveRecommendDialog>().first()
            .requireView().findViewById<View>(R.id.btn_exit_living_room).performClick()
        assertTrue(solo.isFinishing)
        assertFalse(LiveSoloActivity.isSoloRunning)
        // The quit reaches the server asynchronously, so the test waits for the session to go.
        waitUntil("the quit") { server.state.solos["session-10001"] == null }
    }

    @Test
    fun aRecommendedUserOffTheAirOpensTheirPage() {
        // Yun's live has ended: she is recommended without one.
        server.endLive("10004")
        val solo = SoloStart.openAsCaller(server).get()
        solo.findViewById<View>(R.id.live_close_iv).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = HomeStart.await {
            solo.supportFragmentManager.fragments.filterIsInstance<LiveRecommendDialog>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount > 0 }
        }
        // The position is found by matching the item's name to the user id, so list order does not
        // matter.
        val yun = (list.adapter as LiveRecommendDialog.LiveRecommendDialogAdapter).data.indexOfFirst { it.name == "10004" }
        // Only laid-out positions have a holder, so the click waits until this position is bound.
        waitUntil("her item") { list.findViewHolderForAdapterPosition(yun) != null }
        list.findViewHolderForAdapterPosition(yun)!!.itemView.performClick()
        val page = shadowOf(solo).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, page.component!!.className)
        assertEquals("10004", page.getStringExtra("extra_user_id"))
        // Opening the user page also finishes the solo screen.
        assertTrue(solo.isFinishing)
    }
}
