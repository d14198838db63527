package com.lorvedor.module.livestudio.manager

import android.view.View
import android.widget.TextView
import com.lorvedor.module.livestudio.activity.LiveStudioWatcherActivity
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
        server.startPk("10006", "10101", 2)
        val room = openPkRoom(server) { it.mOneWayPKViewContainer }
        assertEquals(View.GONE, bar(room).mViewBinding.liveStudioPkBattleView.visibility)

        bar(room).mOneWayPKViewContainer.findViewById<View>(R.id.iv_one_way_right_avatar).performClick()
        val opened = shadowOf(room.requireActivity()).nextStartedActivity
        assertEquals(LiveStudioWatcherActivity::class.java.name, opened.component!!.className)
        assertEquals("v10011", opened.getStringExtra("EXTRA_LIVE_VID"))
    }

    @Test
    fun theBarShowsEachSidesBuffsAsThePkChannelTellsThem() {
        val pkId = server.startPk("10006", "10101")
        server.buffPk(pkId, "10006", true)
        val room = openPkRoom(server)
        // The room's own anchor (Tao) is on the left.
        assertEquals("↑1", buffs(room, R.id.tv_pk_left_buffs))
        waitUntil("the PK channel") { server.socket.subscribers("pk-$pkId") == 1 }

        server.buffPk(pkId, "10101", false)
        server.buffPk(pkId, "10006", true)
        waitShowing("Bo's debuff") { buffs(room, R.id.tv_pk_right_debuffs) == "↓1" }
        waitShowing("Tao's second buff") { buffs(room, R.id.tv_pk_left_buffs) == "↑2" }
        assertEquals("", buffs(room, R.id.tv_pk_left_debuffs))
        assertEquals("", buffs(room, R.id.tv_pk_right_buffs))
    }

    @Test
    fun anAnchorsModeReportSwitchesTheBarAndThePlayerLayout() {
        val pkId = server.startPk("10006", "10101")
        val room = openPkRoom(server)
        val player = room.binding!!.evMediaPlayerView
        val fullHeight = player.layoutParams.height
        val half = room.resources.displayMetrics.widthPixels / 2 * 16 / 9

        // The other anchor (Bo) reports it from his device: this room is told too.
        HomeStart.postAs(server, "10101", "pk/changePkMode", "pkId" to pkId.toString(), "mode" to "1")
        waitShowing("mode 1") { bar(room).pkMode == 1 }
        assertEquals(half, player.layoutParams.height)
        assertEquals("PK模式: 开", bar(room).findViewById<TextView>(R.id.tv_pk_switch_mode).text.toString())

        HomeStart.postAs(server, "10006", "pk/changePkMode", "pkId" to pkId.toString(), "mode" to "0")
        waitShowing("mode 0") { bar(room).pkMode == 0 }
        assertEquals(fullHeight, player.layoutParams.height)
        assertEquals("PK模式: 关", bar(room).findViewById<TextView>(R.id.tv_pk_switch_mode).text.toString())
    }
}
