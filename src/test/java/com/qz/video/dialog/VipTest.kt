package com.qz.video.dialog

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.version_new.MainPageFragment
import com.qz.video.mvp.view.dialog.VipDialog
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

        // The VIP dialog: one page per noble level from the server, the price of the page shown.
        val vip = VipDialog(home)
        vip.show()
        vip.loadVipData()
        val pager = vip.findViewById<ViewPager>(R.id.view_pager)
        waitUntil("the VIP pages") { pager.adapter!!.count == 2 }
        val money = vip.findViewById<TextView>(R.id.vip_money)
        assertEquals("300" + home.getString(R.string.yibi_month), money.text.toString())
        pager.currentItem = 1
        waitUntil("the second page") { money.text.toString() == "1000" + home.getString(R.string.yibi_month) }
        assertEquals(home.getString(R.string.open_rebate, 120), vip.findViewById<TextView>(R.id.vip_rebate).text.toString())
    }
}
