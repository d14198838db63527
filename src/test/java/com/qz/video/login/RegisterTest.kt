/*
 * Drives the register, reset-password and retrieve-ID screens end to end under Robolectric against
 * the StubServer that StandInTest starts. Each test opens the login screen with openLogin and the
 * target screen with open. It fills the form with fill, which has the server send an SMS code and
 * then reads that code back from server.state.smsCodes. It then polls with until for a toast, the
 * screen finishing or the user AppLocalConfig holds. Two tests first submit something the server
 * refuses, check that the screen stays open, then change one field and tap confirm again, relying
 * on the other fields keeping what fill typed.
 */
package com.qz.video.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity_new.RetrieveIDPasswordActivity
import com.qz.video.mvp.activity.NewRegisterActivity
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.repository.enums.SMSType
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest : StandInTest() {

    /** Types the phone, asks for a code, types the code and the password twice, and confirms. */
    private fun fill(screen: Activity, phone: String, type: SMSType, password: String, wrongCode: Boolean = false) {
        screen.findViewById<EditText>(R.id.et_phone).setText(phone)
        tap(screen.findViewById(R.id.tv_get_verification_code))
        // The countdown hint gives the code request time to reach the server; smsCode asserts its
        // map entry with !!, so reading it earlier could throw.
        until { screen.findViewById<View>(R.id.tv_count_down_hint).visibility == View.VISIBLE }
        // The key is the phone with its "86_" prefix plus the type's number, matching the
        // "$phone/$type" key that smsCode builds.
        val code = smsCode("86_$phone", type.type)
        // With wrongCode set, this always sends a code that differs from the real one: a real code
        // of "000000" gets "111111", and any other code gets "000000".
        screen.findViewById<EditText>(R.id.et_verification_code).setText(if (!wrongCode) code else if (code == "000000") "111111" else "000000")
        screen.findViewById<EditText>(R.id.et_input).setText(password)
        // Both password boxes get the same value, so the server's answer on the code is the only
        // thing that can fail.
        screen.findViewById<EditText>(R.id.et_input_agagin).setText(password)
        tap(screen.findViewById(R.id.btn_confirm))
    }

    @Test
    fun registerANewAccount_signsInAndGoesHome() {
        val login = openLogin()
        val register = open(login, login.findViewById(R.id.tv_register), NewRegisterActivity::class.java)
        fill(register, "13900000009", SMSType.REGISTER, "abc123", wrongCode = true)
        // The expected toast is matched as a literal string, not as a resource.
        until { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The rejected code must leave the form open, so it can be resubmitted below.
        assertFalse(register.isFinishing)

        // Only the code box is rewritten; the phone and both passwords still hold what fill typed,
        // so one more confirm sends the whole form again.
        register.findViewById<EditText>(R.id.et_verification_code).setText(smsCode("86_13900000009", SMSType.REGISTER.type))
        tap(register.findViewById(R.id.btn_confirm))
        // Both conditions are needed: a signed-in user named "10007" and the register screen
        // closed.
        until { AppLocalConfig.getUserInfo()?.name == "10007" && register.isFinishing }
        // The server stores the phone with its country prefix, in the same form as the SMS key.
        assertEquals("86_13900000009", server.state.users["10007"]!!.get("phone").asString)

        // The new account's Me tab: its nickname, ID, level and counts from the server.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(HomeTabActivity::class.java.name, next.component?.className)
        // The home screen is built from the intent that the register flow started, just checked to
        // be HomeTabActivity.
        val home = Robolectric.buildActivity(HomeTabActivity::class.java, next).setup().get()
        // Tab bar child 3 opens the fragment tagged "home_tab_3", which text reads from.
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        // Every step is null-safe, so until keeps polling while the fragment or its view is not
        // there yet, instead of throwing.
        fun text(id: Int) = home.supportFragmentManager.findFragmentByTag("home_tab_3")?.view?.findViewById<TextView>(id)?.text?.toString()
        // Waiting on the ID lets the server's profile answer fill the tab before the other fields
        // are compared.
        until { text(R.id.tv_id) == "ID:10007" }
        // The fields are read in order name, level, fans, follow, trends; a new account shows
        // level 1 and zero counts.
        assertEquals(listOf("10007", "1", "0", "0", "0"), listOf(R.id.tv_name, R.id.tv_level, R.id.tv_fans, R.id.tv_follow, R.id.tv_trends).map(::text))
    }

    @Test
    fun resetPassword_thenLogInWithIt() {
        val login = openLogin()
        // The forgot-password link opens the same NewRegisterActivity as registering, and the SMS
        // type passed to fill selects the reset code.
        val reset = open(login, login.findViewById(R.id.tv_forget_password), NewRegisterActivity::class.java)
        fill(reset, "13800000001", SMSType.FORGET_PASSWORD, "new123")
        until { reset.isFinishing }
        // The reset screen finishing is not enough, so the success toast is checked as well.
        assertEquals(app.getString(R.string.register_password_reset), ShadowToast.getTextOfLatestToast())
        // The new password must work for the account name "lin", whose ID is "10001".
        logIn("lin", "new123")
        assertEquals("10001", AppLocalConfig.getUserInfo()?.name)
    }

    @Test
    fun retrieveAnIdsPassword_byItsPhone() {
        val login = openLogin()
        val retrieve = open(login, login.findViewById(R.id.tv_retrieve_id), RetrieveIDPasswordActivity::class.java)
        retrieve.findViewById<EditText>(R.id.et_account).setText("lin")
        // The phone entered here is not the one bound to "lin", so the first confirm is refused
        // with the toast below.
        fill(retrieve, "13800000002", SMSType.FORGET_PASSWORD, "mei456")
        until { ShadowToast.getTextOfLatestToast() == "该ID未绑定此手机号" }
        assertFalse(retrieve.isFinishing)

        // Only the account changes, to the one this phone is bound to; the code and passwords from
        // fill are reused.
        retrieve.findViewById<EditText>(R.id.et_account).setText("mei")
        tap(retrieve.findViewById(R.id.btn_confirm))
        until { retrieve.isFinishing }
        logIn("mei", "mei456")
        // The retrieved password signs in as "mei", whose ID is "10002".
        assertTrue(AppLocalConfig.getUserInfo()?.name == "10002")
    }
}
