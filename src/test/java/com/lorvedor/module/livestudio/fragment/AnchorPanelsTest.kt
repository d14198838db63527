/*
 * Exercises the anchor's own panels while live: the guard list and its manager dialog, the fans
 * group page and member list, the refusal to rename a group not yet loaded, and the seat-grab
 * dialog. Guard and fans JSON is seeded on the stub server before the streamer opens, because the
 * lists read that state when they first load. The helpers open the panel from the author view,
 * switch to the fans page and poll while advancing the main looper clock. roomManagers reads the
 * managers back through RoomManagerModel, so role changes are checked at the server as well as in
 * the row.
 */
package com.lorvedor.module.livestudio.fragment

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.msgservice.MsgSocketClient
import com.google.gson.JsonParser
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.activity.StreamerActivity
import com.lorvedor.module.livestudio.dialog.SetManagerDialog
import com.lorvedor.module.livestudio.fragment.guard.FansListFragment
import com.lorvedor.module.livestudio.fragment.guard.anchor.AnchorGuardListFragment
import com.lorvedor.module.livestudio.model.RoomManagerModel
import com.obtavo.lib_base.sdk.ServerConfig
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.RenameFansActivity
import com.talteren.network.bean.Manager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import qjly.msgservice.enums.IMSocketStatus
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnchorPanelsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** 10001 is guarded by 10002, and 10003 is in 10001's fans group. */
    private fun guardsAndFans() {
        // Adds entries to the server's "guards" and "fans" maps, each keyed by the anchor 10001.
        server.state.guard.getAsJsonObject("guards").add("10001", JsonParser.parseString("""{"10002":1}"""))
        server.state.guard.getAsJsonObject("fans")
            .add("10001", JsonParser.parseString("""{"10003":{"level":1,"expireAt":4102444800000}}"""))
    }

    /** The author view's guardian entry: the anchor's panel. */
    private fun openPanel(streamer: StreamerActivity): AnchorFragment {
        streamer.findViewById<View>(R.id.iv_follow).performClick()
        // The fragment is found by its tag and accepted only once its view is created.
        return await { streamer.supportFragmentManager.findFragmentByTag("AnchorFragment")?.takeIf { it.view != null } as AnchorFragment? }
    }

    private fun fansPage(panel: AnchorFragment): AnchorFansFragment {
        panel.requireView().findViewById<RadioButton>(R.id.fans).performClick()
        // the page's taps ignore a tap within 500 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return await { panel.childFragmentManager.fragments.filterIsInstance<AnchorFansFragment>().firstOrNull()?.takeIf { !it.isHidden } }
    }

    /** Waits with the clock running: the lists pull their first page once their pull animation has run. */
    private fun pullUntil(what: String, condition: () -> Boolean) =
        waitUntil(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /**
     * Loads the room's managers the way the app does.
     */
    private fun roomManagers(): List<Manager> {
        var managers: List<Manager>? = null
        // The callback only stores its result; await keeps polling until it has been called.
        RoomManagerModel().loadManagers("10001") { managers = it }
        return await { managers }
    }

    @Test
    fun theGuardianEntryManagesTheGuardsAndListsTheFans() {
        guardsAndFans()
        val streamer = HomeStart.goLive(HomeStart.openStreamer(server))
        val panel = openPanel(streamer)
        val guards = await { panel.childFragmentManager.fragments.filterIsInstance<AnchorGuardListFragment>().firstOrNull()?.view }
        val list = guards.findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is the only seeded guard, 10002.
        pullUntil("the guards") { list.findViewHolderForAdapterPosition(0) != null }
        // The tab title carries the guard count in parentheses, here 1.
        assertEquals("${streamer.getString(R.string.gift_guard)}(1)", panel.requireView().findViewById<TextView>(R.id.guard).text.toString())
        // The row is looked up afresh on each call, and the result is null while row 0 is not
        // bound.
        fun role() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_guard_member_role)
        assertEquals("10002", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_guard_member_name).text.toString())
        assertEquals(View.GONE, role()!!.visibility)

        fun manage(choice: Int) {
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_guard_member_manage).performClick()
            // single() requires exactly one guard list page; the manager dialog is a child of that
            // page.
            val guardPage = panel.childFragmentManager.fragments.filterIsInstance<AnchorGuardListFragment>().single()
            val dialog = await { guardPage.childFragmentManager.fragments.filterIsInstance<SetManagerDialog>().firstOrNull()?.view }
            dialog.findViewById<View>(choice).performClick()
        }

        // a guard made super manager
        manage(R.id.tv_manager_second)
        pullUntil("the role") { role()?.visibility == View.VISIBLE }
        assertEquals(streamer.getString(R.string.set_super_manager_success), ShadowToast.getTextOfLatestToast())
        assertEquals(streamer.getString(R.string.guard_role_super_manager), role()!!.text.toString())
        // The server now lists 10002, and only 10002, as a super manager.
        assertEquals(listOf("10002" to true), roomManagers().map { it.name to it.isUserSuperManager })

        // then the role taken away
        manage(R.id.tv_manager_second)
        pullUntil("the role gone") { role()?.visibility == View.GONE }
        assertEquals(streamer.getString(R.string.cancel_manager_success), ShadowToast.getTextOfLatestToast())
        // Removing the role leaves the room with no managers at all.
        assertEquals(emptyList<Manager>(), roomManagers())

        // the fans group and its members
        val fans = fansPage(panel).requireView()
        // The group name arrives from the server, so the test polls for it.
        waitUntil("the fans group") { fans.findViewById<TextView>(R.id.tv_fans_group_name).text.toString() == "Lin的粉丝团" }
        // The member count is 1, for the single seeded fan 10003.
        assertEquals("1", fans.findViewById<TextView>(R.id.tv_fans_member).text.toString())
        fans.findViewById<View>(R.id.fans_list_image).performClick()
        val all = await { panel.childFragmentManager.fragments.filterIsInstance<FansListFragment>().firstOrNull()?.view }
        val members = all.findViewById<RecyclerView>(R.id.recycler_view)
        pullUntil("the members") { members.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, members.adapter!!.itemCount)
        assertEquals("10003", members.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_fans_member_name).text.toString())
    }

    @Test
    fun renamingTheFansGroupBeforeItIsKnownIsRefused() {
        guardsAndFans()
        val streamer = HomeStart.goLive(HomeStart.openStreamer(server))
        // The block returns the name view, so the later tap, made once the group has loaded, hits
        // the same view.
        val name = synchronized(server.state) {
            // the server answers nothing meanwhile: the group is not known yet
            val fans = fansPage(openPanel(streamer)).requireView()
            val name = fans.findViewById<TextView>(R.id.tv_fans_group_name)
            name.performClick()
            assertEquals(streamer.getString(R.string.cannot_rename), ShadowToast.getTextOfLatestToast())
            // A refused rename starts no activity.
            assertNull(shadowOf(streamer).nextStartedActivity)
            name
        }
        waitUntil("the fans group") { name.text.toString() == "Lin的粉丝团" }
        // One second of clock passes so the second tap is not dropped by the page's tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        name.performClick()
        val rename = shadowOf(streamer).nextStartedActivity
        assertEquals(RenameFansActivity::class.java.name, rename.component!!.className)
        // The rename screen gets the current group name as an extra.
        assertEquals("Lin的粉丝团", rename.getStringExtra("fans_group_name"))
    }

    @Test
    fun aSeatInTheAnchorsOwnRoomCannotBeGrabbed() {
        val streamer = HomeStart.openStreamer(server)
        // The socket is connected before going live, so the room subscribes to its channel.
        MsgSocketClient.instance.initialize(ServerConfig.getSocketUrl(streamer), false)
        waitUntil("the socket") { MsgSocketClient.instance.getStatus() == IMSocketStatus.CONNECTED }
        HomeStart.goLive(streamer)
        val vid = streamer.studioEntity!!.vid!!
        // Exactly one subscriber to live-<vid> shows that the room's channel is open before the
        // gift is posted.
        waitUntil("the room's channel") { server.socket.subscribers("live-$vid") == 1 }
        // 10003 gives in the room; 10002 gave 800 today and holds the first seat
        server.state.users["10003"]!!.addProperty("ecoin", 100)
        // Sends gift 101 as 10003 into the anchor's room; the seat list then appears.
        HomeStart.postAs(server, "10003", "gift/sendGift", "giftId" to "101", "number" to "1", "name" to "10001", "vid" to vid)
        val seats = streamer.findViewById<RecyclerView>(R.id.grab_a_seat_list_view)
        waitUntil("the seats") { seats.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, seats.visibility)
        // A tap on seat 0 opens the grab dialog.
        seats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Mei", dialog.findViewById<TextView>(R.id.dialog_grab_seat_name).text.toString())
        assertEquals("自己直播间不能抢座", dialog.findViewById<TextView>(R.id.dialog_grab_seat_desc).text.toString())
        // In the anchor's own room the description says the seat cannot be grabbed, and the grab
        // button is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_grab_seat_btn).visibility)
    }
}
