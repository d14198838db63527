package com.qz.video.dialog

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorvedor.module.livestudio.dialog.gift.GiftDialog
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.version_new.MainPageFragment
import com.qz.video.mvp.view.dialog.VipDialog
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun vipPromptRulesVipPagesAndTheOpenButton() {
        val controller = HomeStart.openHomeController(server)
        val home = controller.get()
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0") as MainPageFragment
        val tag = HomeOpenVipDialog::class.java.name

        // Allowed from media, on the hot tab, with the VIP settings of the server's app config: the prompt shows.
        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).postValue(true)
        main.selectHotTab()
        waitUntil("idle") { true }
        controller.pause().stop().restart().start().resume()
        val prompt = HomeStart.await { main.childFragmentManager.findFragmentByTag(tag) as HomeOpenVipDialog? }

        // Open VIP leads to the server's VIP page (a web page: nothing is bought here).
        HomeStart.await { prompt.view }.findViewById<TextView>(R.id.tv_open_vip).performClick()
        waitUntil("the VIP page") { home.supportFragmentManager.fragments.any { it.javaClass.simpleName == "WebViewBottomDialog" } }

        // Once a day: the next start the same day shows no prompt.
        prompt.dismissAllowingStateLoss()
        waitUntil("the prompt gone") { main.childFragmentManager.findFragmentByTag(tag) == null }
        controller.pause().stop().restart().start().resume()
        waitUntil("idle") { true }
        assertNull(main.childFragmentManager.findFragmentByTag(tag))

        // The VIP dialog as the app opens it: a user's centre from the friend tab, its gift dialog, the open-noble entry.
        val centre = HomeStart.openUserCentre(home, "10002")
        waitUntil("the profile") { centre.findViewById<TextView>(R.id.tv_title_nickname).text.toString() == "Mei" }
        centre.findViewById<View>(R.id.iv_send_gift).performClick()
        val gifts = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is GiftDialog && it.view != null } }
        gifts.requireView().findViewById<View>(R.id.tv_open_noble).performClick()
        val vip = HomeStart.await { ShadowDialog.getLatestDialog() as? VipDialog }
        assertTrue(vip.isShowing)
        val pager = vip.findViewById<ViewPager>(R.id.view_pager)
        waitUntil("the VIP pages") { pager.adapter!!.count == 2 }
        val money = vip.findViewById<TextView>(R.id.vip_money)
        assertEquals("300" + home.getString(R.string.yibi_month), money.text.toString())
        pager.currentItem = 1
        waitUntil("the second page") { money.text.toString() == "1000" + home.getString(R.string.yibi_month) }
        assertEquals(home.getString(R.string.open_rebate, 120), vip.findViewById<TextView>(R.id.vip_rebate).text.toString())
    }
}
