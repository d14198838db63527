/*
 * Tests the PK bar in a watched room, with PKs started on the stub server. It covers the one-way
 * layout and its link to the other anchor's room, buff and debuff counts pushed over the PK
 * channel, and the PK mode set from the anchor's more sheet and switch. startPk returns the id
 * that buffPk and pk() use, and waitShowing polls a condition. The last test runs the streamer and
 * a watcher in one process, so a mode set on one side must reach the other through the server.
 */
package com.lorvedor.module.livestudio.manager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.dialog.ActionCustomDialog
import com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity
import com.lorvedor.module.livestudio.activity.StreamerActivity
import com.lorvedor.sdk.viewlibrary.view.studio.pk.LiveStudioPKView
import org.robolectric.Robolectric
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.manager.PkRoom.bar
import com.lorvedor.module.livestudio.manager.PkRoom.openPkRoom
import com.lorvedor.module.livestudio.manager.PkRoom.waitShowing
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class PkModeTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The bar's count of buffs (or debuffs) at id, "" while it shows none. */
    private fun buffs(room: LiveStudioFragment, id: Int): String =
        bar(room).findViewById<TextView>(id).run { if (visibility == View.VISIBLE) text.toString() else "" }

    @Test
    fun inAOneWayPkTappingTheOtherAnchorOpensHisRoom() {
        // With the extra argument 2 the room shows the one-way container and hides the battle
        // view.
        server.startPk("10006", "10101", 2)
        val room = openPkRoom(server) { it.mOneWayPKViewContainer }
        assertEquals(View.GONE, bar(room).mViewBinding.liveStudioPkBattleView.visibility)

        bar(room).mOneWayPKViewContainer.findViewById<View>(R.id.iv_one_way_right_avatar).performClick()
        val opened = shadowOf(room.requireActivity()).nextStartedActivity
        assertEquals(LiveStudioWatcherActivity::class.java.name, opened.component!!.className)
        // The opened room is the other anchor's, with vid v10011.
        assertEquals("v10011", opened.getStringExtra("EXTRA_LIVE_VID"))
    }

    @Test
    fun theBarShowsEachSidesBuffsAsThePkChannelTellsThem() {
        val pkId = server.startPk("10006", "10101")
        // This buff is applied before the room opens, so the first "↑1" comes from the initial
        // load, not from the channel.
        server.buffPk(pkId, "10006", true)
        val room = openPkRoom(server)
        // The room's own anchor (Tao) is on the left.
        assertEquals("↑1", buffs(room, R.id.tv_pk_left_buffs))
        // The test waits for the single PK channel subscriber, so the following buffs reach the
        // room over the socket.
        waitUntil("the PK channel") { server.socket.subscribers("pk-$pkId") == 1 }

        // false records a debuff, shown on the right for 10101; true adds a buff on the left for
        // 10006.
        server.buffPk(pkId, "10101", false)
        server.buffPk(pkId, "10006", true)
        waitShowing("Bo's debuff") { buffs(room, R.id.tv_pk_right_debuffs) == "↓1" }
        waitShowing("Tao's second buff") { buffs(room, R.id.tv_pk_left_buffs) == "↑2" }
        // Sides that received nothing show no count.
        assertEquals("", buffs(room, R.id.tv_pk_left_debuffs))
        assertEquals("", buffs(room, R.id.tv_pk_right_buffs))
    }

    @Test
    fun theAnchorsMoreSheetAndSwitchSetThePkModeAndTheOtherRoomFollows() {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        StreamerActivity.start(home)
        // The streamer is built from the intent that home started, then put live.
        val streamer = HomeStart.goLive(Robolectric.buildActivity(StreamerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get())
        // Lin (10001) on live in a PK with Tao, whose room Lin's other device watches.
        val pkId = server.startPk("10001", "10006")
        val room = HomeStart.openFollowedLive(home)
        waitShowing("Tao's PK bar") { bar(room).visibility == View.VISIBLE }
        val player = room.binding!!.evMediaPlayerView
        // The full height is kept to compare with after the mode is turned off.
        val fullHeight = player.layoutParams.height

        streamer.findViewById<View>(R.id.live_options_right_arrow_iv).performClick()
        val sheet = HomeStart.await { streamer.supportFragmentManager.fragments.filterIsInstance<ActionCustomDialog>().firstOrNull { it.view != null } }
        val items = sheet.requireView().findViewById<RecyclerView>(R.id.content_view)
        // Measuring and laying out the list gives every adapter position a view holder to look up.
        items.measure(0, 0); items.layout(0, 0, 1080, 1920)
        (0 until items.adapter!!.itemCount).map { items.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
            .single { it.text == "开启PK模式" }.performClick()
        waitShowing("mode 1") { bar(room).pkMode == 1 }
        assertEquals(1, server.pk(pkId)!!.get("mode").asInt)
        // In mode 1 the player height is width / 2 × 16 / 9 in integer steps: a width of 1080
        // gives 540, then 960.
        assertEquals(room.resources.displayMetrics.widthPixels / 2 * 16 / 9, player.layoutParams.height)
        assertEquals("PK模式: 开", bar(room).findViewById<TextView>(R.id.tv_pk_switch_mode).text.toString())

        // The anchor's own bar has the switch, and no PK-gift button.
        val anchorBar = streamer.findViewById<LiveStudioPKView>(R.id.live_studio_pk_view)
        // The anchor's bar hides the PK-gift button.
        assertEquals(View.GONE, anchorBar.findViewById<View>(R.id.tv_pk_gift).visibility)
        waitShowing("the anchor's bar in mode 1") { anchorBar.pkMode == 1 }
        // A tap on the anchor's switch turns the mode off, and the watcher's player goes back to
        // its full height.
        anchorBar.findViewById<View>(R.id.tv_pk_switch_mode).performClick()
        waitShowing("mode 0") { bar(room).pkMode == 0 }
        assertEquals(fullHeight, player.layoutParams.height)
    }
}
