package com.qz.video.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity.CashInActivityEx
import com.qz.video.activity_new.MyWalletActivity
import com.talteren.bridge.adapter.CashInAdapter
import com.talteren.bridge.auto_service.AutoService
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The first-recharge awards (seeded for option c6: 棒棒糖 ×10, 进场座驾 ×1) of a user who never paid. */
@RunWith(RobolectricTestRunner::class)
class FirstRechargeAwardsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The awards dialog showing on activity: its rows and its button. */
    private fun awards(activity: FragmentActivity): Pair<List<String>, View> {
        val view = HomeStart.await { activity.supportFragmentManager.fragments.firstOrNull { it is FirstRechargeAwardsDialog && it.view != null } }.requireView()
        val rows = view.findViewById<LinearLayout>(R.id.ll_awards)
        return (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() } to view.findViewById(R.id.tv_awards_button)
    }

    @Test
    fun theCoinPageShowsTheAwardsOfThePaidOptionUntilClosed() {
        val home = HomeStart.openHome(server)
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!
        waitUntil("the wallet entry") { mine.view?.findViewById<View>(R.id.group_wallet)?.visibility == View.VISIBLE }
        mine.requireView().findViewById<View>(R.id.iv_wallet).performClick()
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price).adapter as CashInAdapter
        waitUntil("the recharge info") { !prices.rechargeInfoList().isNullOrEmpty() }

        // No payment channel here answers paid, so the awards are handed over as the coin page does after a paid c6.
        val paid = prices.rechargeInfoList()!!.first { it.rechargeOptionId == "c6" }
        AutoService.loadAppModuleService()!!.showYZBFirstRechargeGetLotteryDialog(wallet, paid.detailList)
        val (rows, close) = awards(wallet)
        assertEquals(listOf("棒棒糖 ×10", "进场座驾 ×1"), rows)
        close.performClick()
        waitUntil("the dialog closed") { wallet.supportFragmentManager.fragments.none { it is FirstRechargeAwardsDialog } }
    }

    @Test
    fun theGiftPanelsRechargeHintOffersTheAwardsAndTheRechargePage() {
        val home = HomeStart.openHome(server)
        val (centre, panel) = GiftPanel.open(home, "10002")
        // Without a recharge page in the app config the hint offers the first-recharge awards.
        panel.requireView().findViewById<View>(R.id.iv_recharge_hint).performClick()
        val (rows, recharge) = awards(centre)
        assertEquals(listOf("棒棒糖 ×10", "进场座驾 ×1"), rows)
        recharge.performClick()
        assertEquals(CashInActivityEx::class.java.name, shadowOf(centre).nextStartedActivity.component!!.className)
    }
}
