/*
 * Checks the watcher strip of 10006's room as the server pushes joins, leaves and a guard
 * purchase, and the card that a tapped watcher opens. names reads the strip adapter's data, which
 * changes before the views are drawn, while watcher reads a drawn row, so tests wait on both
 * before they tap or inspect an avatar.
 */
package com.lorvedor.module.livestudio.view

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.dialog.UserInfoDialog
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import server.StubServer
import java.time.Duration

/** The watcher strip of the room of 10006's live (v10003), and the user card a watcher in it opens. */
@RunWith(RobolectricTestRunner::class)
class WatcherStripTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun openRoom() = HomeStart.openRoomOnChannel(server)

    /**
     * Posts to the server as the given user; this is how the joins, leaves and the purchase reach
     * the room.
     */
    private fun post(user: String, path: String, vararg params: Pair<String, String>) = HomeStart.postAs(server, user, path, *params)

    private fun strip(room: LiveStudioFragment) =
        room.requireView().findViewById<LiveStudioWatcherListView>(R.id.live_studio_watcher_list_view).findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Returns the names in adapter order, which is the rank the strip shows.
     */
    private fun names(room: LiveStudioFragment) =
        (strip(room).adapter as LiveStudioWatcherListAdapter).data.map { it.getName() }

    /** The watcher's avatar at position in the strip, as drawn. */
    private fun watcher(room: LiveStudioFragment, position: Int): View? = strip(room).findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun joinsAndLeavesKeepTheStripInRankOrderAndANewGuardianIsFramed() {
        // Gives 10201 VIP 3 and enough coins to buy the guard later.
        server.state.users["10201"]!!.apply { addProperty("vipLevel", 3); addProperty("ecoin", 2000) }
        val room = openRoom()
        // The viewer, 10001, is alone in the strip before anyone joins.
        waitUntil("the user in the strip") { names(room) == listOf("10001") }
        // 10002 guards 10006 at tier 2, the user at tier 1; 10201 has VIP 3; 10004 comes in stealth.
        post("10201", "live/watchStart", "vid" to "v10003")
        post("10004", "live/watchStart", "vid" to "v10003")
        post("10002", "live/watchStart", "vid" to "v10003")
        waitUntil("the joins") { names(room).size == 4 }
        // Guardians come before the VIP and the stealth watcher comes last: tier 2 guard, tier 1
        // guard, VIP 3, then stealth.
        assertEquals(listOf("10002", "10001", "10201", "10004"), names(room))
        post("10002", "live/watchStop", "vid" to "v10003")
        // The leave takes 10002 out and leaves the others in the order they were.
        waitUntil("the leave") { names(room) == listOf("10001", "10201", "10004") }

        // 10201 opens tier 2 of 10006's guard: its avatar gets the guard's frame.
        post("10201", "guard/buyGuard", "anchorId" to "10006", "guardianId" to "2")
        waitUntil("the guard's frame") {
            // Compares the drawable through its shadow by the resource it was created from; the
            // wait covers both the push and the redraw.
            val frame = watcher(room, 1)?.findViewById<ImageView>(R.id.iv_head_image_frame)?.drawable
            frame != null && shadowOf(frame).createdFromResId == R.mipmap.ic_guard_live_new
        }
    }

    @Test
    fun aWatcherTappedInTheStripOpensTheCardWhoseAtWritesToThem() {
        val room = openRoom()
        post("10002", "live/watchStart", "vid" to "v10003")
        // Waits for the view holder too, since the adapter data can run ahead of the drawn rows.
        waitUntil("10002 drawn first") { names(room).firstOrNull() == "10002" && watcher(room, 0) != null }
        watcher(room, 0)!!.performClick()
        val activity = room.requireActivity()
        // Several cards could be in the fragment list, so this picks the one showing ID:10002.
        val card = HomeStart.await {
            activity.supportFragmentManager.fragments.filterIsInstance<UserInfoDialog>()
                .firstOrNull { it.view?.findViewById<TextView>(R.id.user_id_tv)?.text?.toString() == "ID:10002" }?.view
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        card.findViewById<View>(R.id.user_post_tv).performClick()
        waitUntil("the card closed") { activity.supportFragmentManager.fragments.none { it is UserInfoDialog } }
        // The entry opens 100 ms after it asks for the keyboard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val panel = room.binding!!.inputPanelView
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.view_root).visibility)
        // The card's button puts the entry in reply mode, and its hint names 10002 by its display
        // name.
        assertEquals("@Mei", panel.findViewById<EditText>(R.id.et_editor).hint.toString())
    }
}
