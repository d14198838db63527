/*
 * Robolectric test of sending gifts from a user centre's gift panel. It waits for both balances to
 * show, sends ten of a 10-coin gift, and checks the animation strip, the coins taken and the new
 * gift record. It then shows that a diamond gift costing more than the diamonds held is refused,
 * with nothing recorded and nothing charged.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class GiftSendTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun name(v: View) = v.findViewById<TextView>(R.id.tv_gift_name)?.text?.toString()

    @Test
    fun sendToAUserFromTheUserCentre() {
        // The records already seeded are counted, so the check after sending is relative.
        val seeded = server.state.giftRecords.size
        val home = HomeStart.openHome(server)
        val (centre, dialog) = GiftPanel.open(home, "10002")
        val panel = dialog.requireView()
        // The balances load asynchronously; the labels are matched only on their ":5000" and
        // ":300" endings.
        waitUntil("the balances") {
            panel.findViewById<TextView>(R.id.tv_balance).text.endsWith(":5000") &&
                panel.findViewById<TextView>(R.id.tv_diamonds).text.endsWith(":300")
        }

        // 棒棒糖 (10 coins) × 10 to Mei: it plays in the centre and 100 coins go.
        GiftPanel.item(dialog, ::name, "棒棒糖").performClick()
        panel.findViewById<View>(R.id.btn_confirm).performClick()
        // Position 1 of the count menu is 10. Ten gifts at 10 coins each take 100, so 5000 becomes
        // 4900.
        GiftPanel.pickCount(1)
        // The first child of the slide-in view is the gift's strip; its second child holds the
        // sender line that the wait reads.
        val strip = centre.findViewById<ViewGroup>(R.id.slide_in_out_view2).getChildAt(0) as ViewGroup
        waitUntil("the gift playing") { (strip.getChildAt(1) as TextView).text.toString() == "Lin 送出 x10" }
        val user = server.state.users["10001"]!!
        assertEquals(4900, user.get("ecoin").asLong)
        assertEquals(seeded + 1, server.state.giftRecords.size)
        assertEquals("10002", server.state.giftRecords.last().get("receiver").asString)

        // 钻石戒指 (100 diamonds) × 10 is more than the 300 held.
        val (_, again) = GiftPanel.open(home, "10002")
        waitUntil("the new balance") { again.requireView().findViewById<TextView>(R.id.tv_balance).text.endsWith(":4900") }
        GiftPanel.item(again, ::name, "钻石戒指").performClick()
        again.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        GiftPanel.pickCount(1)
        // Ten rings at 100 diamonds each cost 1000, which is more than 300. The diamonds stay at
        // 300, and no record is added.
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "钻石不足" }
        assertEquals(300, user.get("barley").asLong)
        assertTrue(server.state.giftRecords.size == seeded + 1)
    }
}
