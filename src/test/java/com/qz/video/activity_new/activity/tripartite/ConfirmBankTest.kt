package com.qz.video.activity_new.activity.tripartite

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.google.gson.Gson
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.BindBankInfoEntity
import com.talteren.network.response.UserInfoEntity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ConfirmBankTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun showsTheCardAndAmountAndUnbindsTheCard() {
        val home = HomeStart.openHome(server)
        // The profile as the server gives it: signed in by phone.
        AppLocalConfig.login("session-10001", "10001", Gson().fromJson(
            """{"name":"10001","imUser":"im-10001","auth":[{"type":"phone","token":"86_13800000001"}]}""", UserInfoEntity::class.java))
        val bank = BindBankInfoEntity().apply {
            id = 1
            openBankName = "ICBC"
            displayBankNo = "6222 **** 0001"
        }
        val intent = Intent(home, ConfirmBankActivity::class.java).putExtra("bank_info", bank).putExtra("available_amount", 12345L)
        val confirm = Robolectric.buildActivity(ConfirmBankActivity::class.java, intent).setup().get()
        assertEquals("ICBC", confirm.findViewById<TextView>(R.id.blank_name_tv).text.toString())
        assertEquals(confirm.getString(R.string.crash_limit_amount) + "123.45", confirm.findViewById<TextView>(R.id.cash_out_tv).text.toString())

        // Past the click guard's first half second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.findViewById<TextView>(R.id.tv_unbound_bank_card).performClick()
        val dialog = HomeStart.await { confirm.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
        dialog.findViewById<TextView>(R.id.btn_dialog_positive).performClick()
        waitUntil("the card unbound") { !server.state.users["10001"]!!.has("bankCard") }
    }
}
