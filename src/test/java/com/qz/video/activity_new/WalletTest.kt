package com.qz.video.activity_new

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun walletFromTheMineTabShowsOptionsAndPaysNothing() {
        val home = HomeStart.openHome(server)
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!
        waitUntil("the wallet entry") { mine.view?.findViewById<android.view.View>(R.id.group_wallet)?.visibility == android.view.View.VISIBLE }
        mine.requireView().findViewById<android.view.View>(R.id.iv_wallet).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("oupai://wallet", intent.dataString)

        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, intent).setup().get()
        val prices = wallet.findViewById<RecyclerView>(R.id.rv_price)
        waitUntil("the options") { prices.adapter!!.itemCount == 3 }

        // Alipay, first option: an order is made, left unpaid, and the balance stays.
        wallet.findViewById<TextView>(R.id.pay_zfb).performClick()
        wallet.findViewById<TextView>(R.id.tv_confirm).performClick()
        waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == wallet.getString(R.string.msg_pay_failed) }
        assertEquals(1, server.state.orders.size)
        assertEquals(600L, server.state.orders[0].get("rmb").asLong)
        assertEquals(false, server.state.orders[0].get("paid").asBoolean)
    }
}
