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
import org.junit.Assert.assertFalse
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

        // Allowed from media and on the hot tab, but this build's app config has no VIP settings: no prompt.
        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).postValue(true)
        main.selectHotTab()
        controller.pause().stop().restart().start().resume()
        waitUntil("idle") { true }
        assertNull(main.childFragmentManager.findFragmentByTag(tag))

        // The prompt itself: open VIP leads to the purchase page only where one is configured; none here, so nothing is bought.
        val prompt = HomeOpenVipDialog()
        prompt.show(main.childFragmentManager, tag)
        HomeStart.await { prompt.view }.findViewById<TextView>(R.id.tv_open_vip).performClick()
        waitUntil("the prompt to close") { prompt.dialog?.isShowing != true }
        assertFalse(home.supportFragmentManager.fragments.any { it.javaClass.simpleName == "WebViewBottomDialog" })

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
