/*
 * Robolectric tests of gift picking rules in a user centre's gift panel. A plain gift enables the
 * confirm button. Gifts that need a guard, a fans group or a noble level show their tip dialog and
 * leave confirm disabled. The noble gift is first drawn as picked, and the pick is cleared after a
 * delay.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorvedor.module.livestudio.dialog.FansTipDialog
import com.lorvedor.module.livestudio.dialog.GuardianTipDialog
import com.lorvedor.module.livestudio.dialog.NobleTipDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GiftSelectionTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The gift tabs label items with tv_gift_name, a different view id from the backpack's
     * gift_name.
     */
    private fun name(v: View) = v.findViewById<TextView>(R.id.tv_gift_name)?.text?.toString()

    @Test
    fun giftsNeedingANobleAGuardOrAFansGroupAreRefused() {
        val home = HomeStart.openHome(server)
        val (centre, dialog) = GiftPanel.open(home, "10002")
        val confirm = dialog.requireView().findViewById<View>(R.id.btn_confirm)

        // A plain gift can be sent.
        GiftPanel.item(dialog, ::name, "棒棒糖").performClick()
        // Confirm is enabled only while a sendable gift is picked, so the refused picks below are
        // checked against this state.
        assertTrue(confirm.isEnabled)

        // Lin holds no guard and no fans group: each tip shows and nothing stays picked.
        GiftPanel.item(dialog, ::name, "守护之心").performClick()
        // The tip is shown in the user centre's fragment manager, not in the gift dialog's own
        // child manager.
        waitUntil("the guard tip") { centre.supportFragmentManager.fragments.any { it is GuardianTipDialog } }
        assertFalse(confirm.isEnabled)
        GiftPanel.item(dialog, ::name, "粉丝灯牌").performClick()
        waitUntil("the fans tip") { centre.supportFragmentManager.fragments.any { it is FansTipDialog } }
        assertFalse(confirm.isEnabled)

        // The noble tab's 皇冠 needs noble level 3: the tip shows and the pick clears.
        GiftPanel.selectTab(dialog, 1)
        GiftPanel.item(dialog, ::name, "皇冠").performClick()
        // The noble gift is first drawn as picked while its tip shows, so the check waits for that
        // before the pick is cleared.
        waitUntil("the pick") { GiftPanel.item(dialog, ::name, "皇冠").isSelected }
        assertTrue(ShadowDialog.getLatestDialog() is NobleTipDialog && ShadowDialog.getLatestDialog().isShowing)
        // Advancing the main looper 600 ms runs work the app posted with a delay; the wait after
        // it then sees the pick cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitUntil("the pick cleared") { !GiftPanel.item(dialog, ::name, "皇冠").isSelected }
        assertFalse(confirm.isEnabled)
    }
}
