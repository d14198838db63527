/*
 * Checks account cancellation two ways. By phone code, a wrong code toasts and leaves the account
 * alone, while the right code cancels it, ends its server session and returns to login. By account
 * ID, one confirm cancels the account. Each test signs a user in, then builds the cancel screen
 * with the extra that screen reads.
 */
package com.qz.video.login

import android.content.Intent
import android.view.View
import com.qz.flavor.activity.LoginActivity
import com.qz.video.activity.CancelAccountByAccountIDActivity
import com.qz.video.activity.CancelAccountByPhoneActivity
import com.talteren.network.repository.enums.SMSType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CancelAccountTest : StandInTest() {

    @Test
    fun cancelByPhoneCode() {
        signIn("10001")
        // The same country-code form is passed to smsCode to read the code the server sent.
        val phone = "86_13800000001"
        val intent = Intent(RuntimeEnvironment.getApplication(), CancelAccountByPhoneActivity::class.java)
            .putExtra("key_phone_number", phone)
        val activity = Robolectric.buildActivity(CancelAccountByPhoneActivity::class.java, intent).setup().get()
        val b = activity.mBinding
        assertEquals(phone, b.tvPhone.text.toString())

        tap(b.tvGetVerificationCode)
        // The countdown showing means the code request came back and the get-code button gave way
        // to it.
        until { b.tvCountDownHint.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.tvGetVerificationCode.visibility)

        // A wrong code: 000000, unless that is the code sent, in which case 111111.
        b.etVerificationCode.setText("000000".takeIf { it != smsCode(phone, SMSType.OTHER_BIND.type) } ?: "111111")
        tap(b.tvConfirm)
        until { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The failed confirm must not mark the user cancelled on the server.
        assertFalse(server.state.users["10001"]!!.has("cancelled"))

        b.etVerificationCode.setText(smsCode(phone, SMSType.OTHER_BIND.type))
        tap(b.tvConfirm)
        // Cancelling ends on the login screen, and peek leaves the intent in place.
        until { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertTrue(server.state.users["10001"]!!.get("cancelled").asBoolean)
        // No server session maps to 10001 any more.
        assertFalse(server.state.sessions.containsValue("10001"))
    }

    @Test
    fun cancelByAccountId() {
        signIn("10002")
        val intent = Intent(RuntimeEnvironment.getApplication(), CancelAccountByAccountIDActivity::class.java)
            .putExtra("key_account_name", "10002")
        val activity = Robolectric.buildActivity(CancelAccountByAccountIDActivity::class.java, intent).setup().get()
        // The screen shows the extra as ID:10002.
        assertEquals("ID:10002", activity.mBinding.tvId.text.toString())

        tap(activity.mBinding.tvConfirm)
        until { shadowOf(activity).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertTrue(server.state.users["10002"]!!.get("cancelled").asBoolean)
    }
}
