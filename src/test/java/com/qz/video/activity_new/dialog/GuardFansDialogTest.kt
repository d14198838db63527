/*
 * Buys guard and fans tiers through GuardFansDialog, reached from a user centre's gift panel for
 * user 10002. It checks the dialog, the server's coin balance and the server's guard state after
 * each action. openGuards is the shared path: tap a gift, confirm its tip, then wait until the
 * dialog shows and both its guard and fans prices are filled in. The server's users and guard
 * objects are read after each action and show the changes the app's requests made.
 */
package com.qz.video.activity_new.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.dialog.FansTipDialog
import com.lorvedor.module.livestudio.dialog.GuardianTipDialog
import com.lorvedor.module.livestudio.dialog.gift.GiftDialog
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.activity_new.activity.GuardImageActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuardFansDialogTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The gift's tip, then its open button: the guard dialog on the panel's user, once its tiers show. */
    private fun openGuards(centre: UserCenterActivity, panel: GiftDialog, gift: String): GuardFansDialog {
        // GiftPanel.item picks the panel item whose gift name view shows the given text; tapping
        // it opens a tip.
        GiftPanel.item(panel, { it.findViewById<TextView>(R.id.tv_gift_name)?.text?.toString() }, gift).performClick()
        // Either tip class is accepted, and the view != null test waits until the fragment has
        // built its view, so its confirm button exists.
        val tip = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { (it is GuardianTipDialog || it is FansTipDialog) && it.view != null } }
        tip.requireView().findViewById<View>(R.id.tv_tip_confirm).performClick()
        // getLatestDialog returns the last dialog shown; the isShowing filter skips one that is
        // still the latest but was dismissed, as after an earlier purchase.
        val guards = HomeStart.await { (ShadowDialog.getLatestDialog() as? GuardFansDialog)?.takeIf { it.isShowing } }
        // The fans part refreshes a moment after the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Opening waits for the fans terms as well as the guard tiers.
        waitUntil("the tiers") {
            guards.findViewById<TextView>(R.id.tv_coin_love_guard).text.isNotEmpty() && guards.findViewById<TextView>(R.id.tv_coin_love_fan).text.isNotEmpty()
        }
        return guards
    }

    @Test
    fun aGuardTierSpendsCoinsAndSetsTheShownImage() {
        val home = HomeStart.openHome(server)
        val (centre, panel) = GiftPanel.open(home, "10002")
        // Both objects are read again after each purchase and show the server's updates, which is
        // how the balance and guard map changes are checked.
        val lin = server.state.users["10001"]!!
        val guard = server.state.guard
        var guards = openGuards(centre, panel, "守护之心")
        // Mei's one guard (the anchor's part holds the same ids, hidden).
        val list = guards.findViewById<View>(R.id.player_guard_layout).findViewById<TextView>(R.id.tv_Guard)
        // The expected text is the guard_list format string filled with 1, the number of guards
        // seeded for 10002.
        waitUntil("the guard list") { list.text.toString() == centre.getString(R.string.guard_list, 1) }

        // The top tier costs more than Lin holds: the recharge tip opens and nothing is bought.
        guards.findViewById<View>(R.id.ll_love).performClick()
        // ll_love is the top tier, so this tap attempts the purchase that the balance cannot
        // cover.
        guards.findViewById<View>(R.id.btn_openGuard).performClick()
        val recharge = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is CustomCenterDialog && it.view != null } }
        assertEquals(centre.getString(R.string.common2_recharge_tip), recharge.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        assertFalse(guards.isShowing)
        // The balance is still 5000, so no coins were taken.
        assertEquals(5000, lin.get("ecoin").asInt)
        assertFalse(guard.getAsJsonObject("guards").getAsJsonObject("10002").has("10001"))

        // The first tier is bought.
        guards = openGuards(centre, panel, "守护之心")
        guards.findViewById<View>(R.id.ll_silent).performClick()
        guards.findViewById<View>(R.id.btn_openGuard).performClick()
        waitUntil("the guard bought") { !guards.isShowing }
        // 5000 − 4700 = 300 coins were taken for the first tier.
        assertEquals(4700, lin.get("ecoin").asInt)
        // The guards map of 10002 now gives 10001 the value 1.
        assertEquals(1, guard.getAsJsonObject("guards").getAsJsonObject("10002").get("10001").asInt)

        // Its image is shown as Lin's guard image of Mei.
        guards = openGuards(centre, panel, "粉丝灯牌")
        guards.findViewById<View>(R.id.look_more).performClick()
        // Robolectric does not launch started activities, so the image page is built here from the
        // intent the centre started.
        val images = Robolectric.buildActivity(GuardImageActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val grid = images.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the images") { grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        // The safe-call chain returns null until the server has a chosenImages entry for 10001, so
        // the wait keeps polling instead of throwing.
        waitUntil("the image set") { guard.getAsJsonObject("chosenImages")?.getAsJsonObject("10001")?.get("10002")?.asString == "1" }
        waitUntil("the default offered") { images.findViewById<TextView>(R.id.tv_set_default).text.toString() == images.getString(R.string.set_default) }
    }

    @Test
    fun theFansTabJoinsTheGroup() {
        val home = HomeStart.openHome(server)
        val (centre, panel) = GiftPanel.open(home, "10002")
        val guards = openGuards(centre, panel, "粉丝灯牌")
        // The app config's fans club sign shows the tab.
        val fansTab = guards.findViewById<View>(R.id.rb_fans)
        // The tab must be visible before it is tapped; it is the part that depends on the config
        // flag.
        assertEquals(View.VISIBLE, fansTab.visibility)
        fansTab.performClick()
        guards.findViewById<View>(R.id.ll_silent_fan).performClick()
        guards.findViewById<View>(R.id.btn_openFan).performClick()
        // The dialog closes and the joined tip opens.
        HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is CustomCenterDialog && it.view != null } }
        assertFalse(guards.isShowing)
        // From the seeded 5000 seen in the other test, joining at the first fans tier took 100
        // coins.
        assertEquals(4900, server.state.users["10001"]!!.get("ecoin").asInt)
        // The fans map of 10002 now records 10001 at level 1.
        assertEquals(1, server.state.guard.getAsJsonObject("fans").getAsJsonObject("10002").getAsJsonObject("10001").get("level").asInt)
    }
}
