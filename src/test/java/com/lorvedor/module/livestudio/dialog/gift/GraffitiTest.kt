/*
 * Drives a graffiti gift from the gift panel against a per-test stub server. It draws points on
 * the gift's canvas with synthetic touch events and checks the minimum-point refusal, the tip's
 * count and cost, undo and clear, and the paid send. The server's gift records and the sender's
 * balance are read before and after, so the assertions share that state with the UI. After the
 * send, the test opens the contributor ranking from the same centre activity to see the gift
 * counted for the receiver.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.view.MotionEvent
import android.view.View
import com.lorvedor.module.livestudio.view.gift.GiftGraffitiView
import com.qz.video.activity_new.activity.ContributorRankActivity
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.mvp.view.graffiti.GraffitiDrawView
import com.well.model.R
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

@RunWith(RobolectricTestRunner::class)
class GraffitiTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aGraffitiGiftIsDrawnAndSent() {
        // Records already seeded, kept so the refused send can be shown to add none.
        val seeded = server.state.giftRecords.size
        val home = HomeStart.openHome(server)
        // The panel targets user 10002; the gift is then picked by its displayed name rather than
        // by its position in the tab.
        val (centre, dialog) = GiftPanel.open(home, "10002")
        GiftPanel.selectTab(dialog, 2)
        GiftPanel.item(dialog, { it.findViewById<android.widget.TextView>(R.id.tv_gift_name)?.text?.toString() }, "涂鸦星星").performClick()
        val canvas = dialog.requireView().findViewById<View>(R.id.graffiti_view)
        assertEquals(View.VISIBLE, canvas.visibility)
        val draw = canvas.findViewById<GraffitiDrawView>(R.id.graffitiDrawView)
        // Each dot is a down and an up at one spot, x = 10 + 50·i and y = 20, so dots 0 to 4 land
        // at x 10, 60, 110, 160 and 210; the list sizes asserted below show each dot adds one
        // entry.
        fun dot(i: Int) {
            draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f + 50 * i, 20f, 0))
            draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f + 50 * i, 20f, 0))
        }
        val confirm = dialog.requireView().findViewById<View>(R.id.btn_confirm)

        // Five points are too few: nothing goes.
        (0 until 5).forEach(::dot)
        // The cast is needed because the canvas was looked up as a plain View.
        assertEquals(5, (canvas as GiftGraffitiView).getList().size)
        confirm.performClick()
        // The refusal is compared with the exact formatted resource text, with 10 as its argument.
        assertEquals(centre.getString(R.string.draw_at_least_10_to_send, 10), ShadowToast.getTextOfLatestToast())
        assertEquals(seeded, server.state.giftRecords.size)

        // From 10 points the tip shows the count and the cost; undo drops the last stroke, delete empties the canvas.
        (5 until 11).forEach(::dot)
        val tip = canvas.findViewById<android.widget.TextView>(R.id.tvTip)
        // The tip is only checked for the numbers: 11 points at 2 each make 22, and after one undo
        // 10 points make 20.
        assertTrue(tip.text.toString(), tip.text.contains("11") && tip.text.contains("22"))
        canvas.findViewById<View>(R.id.graffiti_revoke).performClick()
        assertEquals(10, (canvas as GiftGraffitiView).getList().size)
        assertTrue(tip.text.toString(), tip.text.contains("10") && tip.text.contains("20"))
        canvas.findViewById<View>(R.id.graffiti_delete).performClick()
        // The delete's effect is checked only after the main looper has run its pending tasks.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, canvas.getList().size)
        assertEquals(centre.getString(R.string.draw_at_least_10_to_send, 10), tip.text.toString())

        // Eleven points of 2 diamonds each.
        (0 until 11).forEach(::dot)
        confirm.performClick()
        waitUntil("the graffiti sent") { ShadowToast.getTextOfLatestToast() == "发送涂鸦礼物：涂鸦星星 成功" }
        // The sender 10001 pays exactly the 22 the tip showed, from the 300 the test expects in
        // "barley".
        assertEquals(300 - 22, server.state.users["10001"]!!.get("barley").asLong)
        // A successful send also empties the canvas.
        assertEquals(0, (canvas as GiftGraffitiView).getList().size)

        // The graffiti went to Mei: her day's ranking counts it with my 500.
        centre.findViewById<View>(R.id.rl_contribution).performClick()
        // Robolectric does not launch the started intent by itself, so the ranking activity is
        // built from it here.
        val rank = Robolectric.buildActivity(ContributorRankActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val mine = rank.findViewById<android.widget.TextView>(R.id.tv_contributor_value)
        // 522 is the 500 already on the board plus the 22 of this gift; the test polls because the
        // ranking loads asynchronously.
        waitUntil("my contribution") { mine.text.toString() == rank.getString(R.string.rice_rank_count, 522L) }
    }
}
