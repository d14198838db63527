/*
 * Covers the withdraw-to-bank-card form against a StubServer: sending an SMS code, the agreement
 * gate, a wrong code and a right one, changing the card and unbinding it. openForm logs in through
 * the mine tab and waits for the stored profile. It then builds ConfirmBankActivity from an intent
 * carrying user 10001's card from the server and 12345 as the cashable amount. lin reads that user
 * again on each access, so assertions see the server's current balance and card. tap() lets a
 * second of looper time pass before each guarded click.
 */
package com.qz.video.activity_new.activity.tripartite

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.BindBankInfoEntity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ConfirmBankTest {
    private val server = StubServer.start(0)
    /**
     * This is a getter, not a stored value: each use looks up 10001 in the server's users again.
     */
    private val lin get() = server.state.users["10001"]!!

    @After
    fun stop() = server.stop()

    /** Logged in, the mine tab loads the profile; the host then opens the form with the server's card and 123.45 cashable. */
    private fun openForm(): ConfirmBankActivity {
        val home = HomeStart.openHome(server)
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        // The form relies on the logged-in profile in AppLocalConfig, which is ready once its auth
        // is non-empty.
        waitUntil("the profile") { AppLocalConfig.getUserInfo()?.auth?.isNotEmpty() == true }
        val bank = Gson().fromJson(lin.get("bankCard"), BindBankInfoEntity::class.java)
        // 12345 is shown as 123.45 (12345 / 100) on the line checked below.
        val intent = Intent(home, ConfirmBankActivity::class.java).putExtra("bank_info", bank).putExtra("available_amount", 12345L)
        val form = Robolectric.buildActivity(ConfirmBankActivity::class.java, intent).setup().get()
        assertEquals("ICBC", form.findViewById<TextView>(R.id.blank_name_tv).text.toString())
        // The card number is shown masked, with only its first four and last four digits.
        assertEquals("6222 **** 0001", form.findViewById<TextView>(R.id.blank_number_tv).text.toString())
        assertEquals(form.getString(R.string.crash_limit_amount) + "123.45", form.findViewById<TextView>(R.id.cash_out_tv).text.toString())
        return form
    }

    /** A tap, past the click guard's first half second. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun withdrawWithTheCodeSentToTheProfilesPhone() {
        val form = openForm()
        val getCode = form.findViewById<TextView>(R.id.new_time_btn)
        tap(getCode)
        val sent = form.findViewById<TextView>(R.id.toast_content)
        waitUntil("the code sent") { sent.visibility == View.VISIBLE }
        // The sent notice shows the profile's phone masked.
        assertEquals(form.getString(R.string.verify_code_send) + "138****0001", sent.text.toString())
        // The code the stub generated is read back from its store under this key.
        val code = server.state.smsCodes["86_13800000001/7"]!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second in, the button shows a countdown. Any value from 55 to 60 passes, so the
        // check does not hang on exact timing, and the button text doubles as the failure message.
        assertTrue(getCode.text.toString(), (55L..60L).any { form.getString(R.string.countdown_seconds, it) == getCode.text.toString() })
        // A second tap within 2 s sends nothing.
        getCode.performClick()
        waitUntil("idle") { true }
        // lastSmsId still matches the first code's id, so no second code was sent.
        assertEquals(code.id, server.state.lastSmsId)

        val confirm = form.findViewById<View>(R.id.comfirm_btn)
        // Confirm stays disabled until the agreement box is ticked.
        assertFalse(confirm.isEnabled)
        form.findViewById<View>(R.id.cb_agree_cancel_protocol).performClick()
        assertTrue(confirm.isEnabled)

        // A wrong code: the server's message for 3 s; the form stays.
        val code_et = form.findViewById<EditText>(R.id.verification_et)
        code_et.setText("abc")
        tap(confirm)
        val error = form.findViewById<TextView>(R.id.toast_error_tv)
        waitUntil("the refusal") { error.text.toString() == "验证码错误" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The server's refusal text hides after 3 s of looper time, and the form stays open.
        assertEquals(View.GONE, error.visibility)
        assertFalse(form.isFinishing)
        // The wrong code leaves the balance at 12345.
        assertEquals(12345L, lin.get("cashable").asLong)

        code_et.setText(code.code)
        tap(confirm)
        // The right code withdraws all 12345, opens SucCashOutActivity and finishes the form.
        waitUntil("the withdrawal") { form.isFinishing }
        assertEquals(SucCashOutActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
        assertEquals(0L, lin.get("cashable").asLong)
    }

    @Test
    fun changeTheCard() {
        val form = openForm()
        tap(form.findViewById(R.id.changeBlank_rl))
        val request = shadowOf(form).nextStartedActivityForResult
        // Changing the card starts an activity for a result, which the test expects under request
        // code 35.
        assertEquals(35, request.requestCode)
        // The chooser is built from the request's own intent, so its result can be handed back to
        // the form.
        val choose = Robolectric.buildActivity(SaveBlankActivity::class.java, request.intent).setup().get()

        // Backing out keeps the card.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("6222 **** 0001", form.findViewById<TextView>(R.id.blank_number_tv).text.toString())

        val card = choose.findViewById<TextView>(R.id.blank_name_tv)
        // The chooser lists the server's card as bank name and masked number on one line.
        assertEquals("ICBC 6222 **** 0001", card.text.toString())
        card.performClick()
        assertTrue(choose.isFinishing)
        // The form's card texts are blanked first, so the values checked below can only come from
        // the delivered result.
        form.findViewById<TextView>(R.id.blank_name_tv).text = ""
        form.findViewById<TextView>(R.id.blank_number_tv).text = ""
        // The chooser's own result code and intent are delivered to the form as its activity
        // result.
        shadowOf(form).receiveResult(request.intent, shadowOf(choose).resultCode, shadowOf(choose).resultIntent)
        assertEquals("ICBC", form.findViewById<TextView>(R.id.blank_name_tv).text.toString())
        assertEquals("6222 **** 0001", form.findViewById<TextView>(R.id.blank_number_tv).text.toString())
    }

    @Test
    fun unbindTheCard() {
        val form = openForm()
        tap(form.findViewById(R.id.tv_unbound_bank_card))
        // Unbinding asks for confirmation in a dialog fragment, which is awaited until its view
        // exists.
        val dialog = HomeStart.await { form.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
        dialog.findViewById<TextView>(R.id.btn_dialog_positive).performClick()
        // The positive button makes the server drop bankCard from user 10001, and lin sees this on
        // the next read.
        waitUntil("the card unbound") { !lin.has("bankCard") }
    }
}
