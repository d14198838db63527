/*
 * Drives the wallet screens end to end under Robolectric against a StubServer whose state each
 * test reads and edits. Every test opens the home screen through HomeStart, reaches the wallet
 * through the mine tab's wallet icon and the intent that icon starts, then checks the coin and
 * diamond pages, the recharge options for each payment method, the agreement link and the recharge
 * records. The screens fill in from server answers rather than at once, so checks wait through
 * HomeStart's waitUntil and await. A test that edits server state after a screen has loaded opens
 * that screen again so the new state is fetched.
 */
package com.qz.video.activity_new

import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.brivatix.ui.dialog.CustomCenterDialog
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity_new.activity.PayRecordActivity
import com.qz.video.fragment.version_new.WalletCoinFragment
import com.qz.video.fragment.version_new.WalletDiamondFragment
import com.talteren.bridge.adapter.CashInAdapter
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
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
class WalletTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own StubServer,
     * and stop() shuts it after each one.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Mine tab → wallet icon: the wallet screen it opens. */
    private fun openWallet(home: HomeTabActivity): MyWalletActivity {
        // Child 3 of the tab bar is the mine tab, and its fragment is looked up under the tag
        // home_tab_3 on the next line, so the two indexes must change together.
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!
        // The wallet icon is clicked only after its group shows, because a click on a hidden entry
        // would start nothing.
        waitUntil("the wallet entry") { mine.view?.findViewById<View>(R.id.group_wallet)?.visibility == View.VISIBLE }
        mine.requireView().findViewById<View>(R.id.iv_wallet).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("oupai://wallet", intent.dataString)
        return Robolectric.buildActivity(MyWalletActivity::class.java, intent).setup().get()
    }

    /**
     * Fakes a finger dragging left from 10 px inside the right edge. It sends ten moves 10 ms
     * apart, each width/12 further left, then lifts at x = 10 after 120 ms. For a 1200-px-wide
     * view the moves step 100 px and the last one lands at x = 190. Idling the main looper
     * afterwards runs any scroll or page change before the caller checks.
     */
    private fun swipeLeft(view: View) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width - 10f, y, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, view.width - 10f - i * view.width / 12f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun diamondsPage() {
        val wallet = openWallet(HomeStart.openHome(server))
        // The coin page is page 0 and shows the server's 5000 coins once loaded.
        val coins = wallet.findViewById<TextView>(R.id.cash_in_ecoin)
        waitUntil("the coins") { coins.text.toString() == "5000" }

        // A swipe stays on the coin page; the diamonds title shows the barley.
        val pager = wallet.findViewById<ViewPager2>(R.id.view_pager)
        swipeLeft(pager)
        // The pager stays on item 0 after the drag, so the diamonds page is reached through its
        // title instead.
        assertEquals(0, pager.currentItem)
        // The indicator's titles sit in its CommonNavigator's title container, and child 1 is the
        // diamonds title.
        val titles = (wallet.findViewById<MagicIndicator>(R.id.magic_indicator).navigator as CommonNavigator).titleContainer!!
        titles.getChildAt(1).performClick()
        // The wait is for the diamonds fragment to be resumed, not merely added, so its view
        // exists before tv_diamond is read.
        val diamonds = HomeStart.await { wallet.supportFragmentManager.fragments.firstOrNull { it is WalletDiamondFragment && it.isResumed } }
        assertEquals(1, pager.currentItem)
        waitUntil("the barley") { diamonds.requireView().findViewById<TextView>(R.id.tv_diamond).text.toString() == "300" }

        (wallet.findViewById<ViewGroup>(R.id.custom_tool_bar).getChildAt(0)).performClick()
        // The toolbar's first child acts as back, which the click above shows by leaving the
        // wallet finishing.
        assertTrue(wallet.isFinishing)
    }

    @Test
    fun coinPageWeChatOptionsAndTheAgreement() {
        val home = HomeStart.openHome(server)
        var wallet = openWallet(home)
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price)
        // The server's default wallet data gives three WeChat options.
        waitUntil("the WeChat options") { prices.adapter!!.itemCount == 3 }
        val adapter = prices.adapter as CashInAdapter
        // Calls the adapter's item listener directly with position 2, which is the same path a row
        // tap takes.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, prices, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // The list is measured and laid out at 1080×1000 so view holders exist for positions 0 and
        // 2; without a layout, findViewHolderForAdapterPosition returns null.
        prices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        prices.layout(0, 0, 1080, 1000)
        assertEquals(View.VISIBLE, prices.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ck_img).visibility)
        assertEquals(View.INVISIBLE, prices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ck_img).visibility)
        // Lin has recharged before: no first-recharge badge.
        assertEquals(View.INVISIBLE, prices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.sc_tv).visibility)

        // WeChat is not installed: no order.
        wallet.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        // No order reaches the server, so the refusal comes before any order request.
        assertEquals(0, server.state.orders.size)

        // The tip's agreement link: the recharge protocol page.
        val tip = wallet.findViewById<TextView>(R.id.tv_tip)
        (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single().onClick(tip)
        // The agreement dialog belongs to the coin page's child fragment manager, so it is
        // searched for there and not in the activity's manager.
        val coinPage = wallet.supportFragmentManager.fragments.first { it is WalletCoinFragment }
        val web = HomeStart.await { coinPage.childFragmentManager.fragments.firstOrNull { it is WebViewBottomDialog && it.view != null } }
        // The web view's last loaded URL must be the protocol page on the stub server's own
        // address.
        assertEquals(server.url() + "web/rechargeProtocol", shadowOf(web.requireView() as android.webkit.WebView).lastLoadedUrl)

        // With no option list from the server, confirm asks for an amount.
        server.state.wallet.add("options", JsonArray())
        // The empty options array set above only reaches a freshly opened wallet, so the wallet is
        // opened again from the same home screen.
        wallet = openWallet(home)
        wallet.findViewById<TextView>(R.id.tv_confirm).performClick()
        // With no option to choose, confirm shows the amount prompt and, as the order count shows,
        // sends nothing.
        assertEquals(wallet.getString(R.string.cash_in_count_selector), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.state.orders.size)
    }

    @Test
    fun rechargeRecordsAndTheirDetail() {
        val wallet = openWallet(HomeStart.openHome(server))
        // Opens the records screen from the wallet's history link and checks that the intent asks
        // for cash-in records. It is called twice so that each call gets a new screen with a new
        // server answer.
        fun openRecords(): RecyclerView {
            wallet.findViewById<View>(R.id.tv_history).performClick()
            val intent = shadowOf(wallet).nextStartedActivity
            assertEquals("cash_in_record", intent.getStringExtra(PayRecordActivity.EXTRA_RECORD_TYPE))
            val records = Robolectric.buildActivity(PayRecordActivity::class.java, intent).setup().get()
            return records.findViewById(R.id.rv_pay_record)
        }
        val list = openRecords()
        waitUntil("the records") { list.adapter!!.itemCount == 2 }
        // The list is laid out so that row 0 has a view holder; its description, time and amount
        // texts are then read in that order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("微信充值", "2026-12-10 20:30", "+3000易币"),
            listOf(R.id.description_tv, R.id.time_tv, R.id.barley_tv).map { row.findViewById<TextView>(it).text.toString() })

        // A row's dialog, its detail from the server, closed.
        row.performClick()
        val records = list.context as PayRecordActivity
        // Counts only CustomCenterDialog fragments that are actually showing, so a dialog being
        // dismissed no longer counts.
        fun shown() = records.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().filter { it.isDialogShowing() }
        // The first dialog's positive button asks the server for the record's detail.
        val dialog = HomeStart.await { shown().singleOrNull()?.view }
        dialog.findViewById<View>(R.id.btn_dialog_positive).performClick()
        // The detail dialog is told apart from the first one by its content carrying ¥30.00.
        // singleOrNull keeps the wait going if two showing dialogs both match.
        val detail = HomeStart.await { shown().singleOrNull { it.view?.findViewById<TextView>(R.id.tv_dialog_content)?.text?.contains("¥30.00") == true } }
        assertTrue(detail.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.contains("wechat"))
        detail.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        // Closing the detail must leave no dialog showing at all.
        waitUntil("the detail closed") { shown().isEmpty() }

        // A user with no recharge: an empty list.
        server.state.wallet.getAsJsonArray("payRecords").forEach { it.asJsonObject.addProperty("user", "10002") }
        // Every record now belongs to 10002, so this new screen should receive none for the
        // logged-in user.
        val empty = openRecords()
        // An empty adapter is also what shows before any answer arrives, so waiting on the count
        // would prove nothing. The test waits 1.5 s of wall time instead, letting a late answer
        // land before the count is checked.
        val end = System.currentTimeMillis() + 1500
        waitUntil("the answer") { System.currentTimeMillis() > end }
        assertEquals(0, empty.adapter!!.itemCount)
    }

    @Test
    fun walletFromTheMineTabShowsOptionsAndPaysNothing() {
        val wallet = openWallet(HomeStart.openHome(server))
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price)
        // Three options load under the default method.
        waitUntil("the options") { prices.adapter!!.itemCount == 3 }

        // Alipay, first option: an order is made, left unpaid, and the balance stays.
        wallet.findViewById<TextView>(R.id.pay_zfb).performClick()
        // Switching to Alipay reloads the list, which again holds three entries.
        waitUntil("the Alipay options") { prices.adapter!!.itemCount == 3 }
        wallet.findViewById<TextView>(R.id.tv_confirm).performClick()
        // No payment completes in this environment, so the flow ends with the pay-failed toast,
        // and the wait is on that text.
        waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == wallet.getString(R.string.msg_pay_failed) }
        assertEquals(1, server.state.orders.size)
        // The single order carries rmb 600 for the first Alipay option and is left unpaid.
        assertEquals(600L, server.state.orders[0].get("rmb").asLong)
        assertEquals(false, server.state.orders[0].get("paid").asBoolean)
    }

    @Test
    fun alipayWithNoOptionsAsksForAnAmount() {
        // The server offers Alipay no cash-in options; WeChat's still come.
        server.state.wallet.getAsJsonObject("baseScale").remove("alipay")
        // Only the alipay key leaves baseScale before the wallet opens, so the first load still
        // brings WeChat's three options.
        val wallet = openWallet(HomeStart.openHome(server))
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price)
        waitUntil("the WeChat options") { prices.adapter!!.itemCount == 3 }

        wallet.findViewById<TextView>(R.id.pay_zfb).performClick()
        // Switching to Alipay empties the list at once, with no wait needed.
        assertEquals(0, prices.adapter!!.itemCount)
        wallet.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(wallet.getString(R.string.cash_in_count_selector), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.state.orders.size)
    }
}
