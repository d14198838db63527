/*
 * Checks the first-recharge awards dialog of a user with no payment records. The test clears that
 * user's recharges on the server, then goes from the home's mine tab to MyWalletActivity. There it
 * pays for the first price option with Alipay, using a stubbed PayTask result. Finally it checks
 * the dialog's award rows and that its button closes it.
 */
package com.qz.video.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.MyWalletActivity
import com.talteren.bridge.adapter.CashInAdapter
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
    fun stop() {
        // PayTask.resultStatus outlives the test instance, so the test's "9000" is reset to "4000"
        // before later tests run.
        PayTask.resultStatus = "4000"
        server.stop()
    }

    @Test
    fun theCoinPageShowsTheAwardsOfThePaidOptionUntilClosed() {
        // Lin has never paid: his seeded recharges go.
        server.state.wallet.getAsJsonArray("payRecords").apply { filter { it.asJsonObject["user"].asString == "10001" }.forEach { remove(it) } }
        val home = HomeStart.openHome(server)
        // Child 3 of the tab bar opens the page tagged home_tab_3, looked up next.
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!
        waitUntil("the wallet entry") { mine.view?.findViewById<View>(R.id.group_wallet)?.visibility == View.VISIBLE }
        mine.requireView().findViewById<View>(R.id.iv_wallet).performClick()
        // The wallet is built from the intent the home started, since Robolectric does not start
        // it.
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price)
        // Both the three price items and a non-empty recharge info list are needed: the awards are
        // looked up from that info after payment.
        waitUntil("the recharge info") { prices.adapter!!.itemCount == 3 && !(prices.adapter as CashInAdapter).rechargeInfoList().isNullOrEmpty() }

        // Alipay, option c6, paid.
        PayTask.resultStatus = "9000"
        wallet.findViewById<View>(R.id.pay_zfb).performClick()
        // The RecyclerView has not been laid out in this test, so it has no view holders until it
        // is measured and laid out at a fixed 1080 × 1000 size.
        prices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        prices.layout(0, 0, 1080, 1000)
        // findViewHolderForAdapterPosition returns null until the layout above has created the
        // holders.
        prices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        wallet.findViewById<View>(R.id.tv_confirm).performClick()
        val view = HomeStart.await { wallet.supportFragmentManager.fragments.firstOrNull { it is FirstRechargeAwardsDialog && it.view != null } }.requireView()
        val rows = view.findViewById<LinearLayout>(R.id.ll_awards)
        // Each child of ll_awards is a TextView showing one award as its name, "×" and its count.
        assertEquals(listOf("棒棒糖 ×10", "进场座驾 ×1"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        view.findViewById<View>(R.id.tv_awards_button).performClick()
        waitUntil("the dialog closed") { wallet.supportFragmentManager.fragments.none { it is FirstRechargeAwardsDialog } }
    }
}
