/*
 * Checks phone-code login from end to end. An empty or malformed number toasts and sends nothing,
 * and a valid number starts the countdown. A wrong code toasts and keeps the screen open, while
 * the right code maps a new server session to user 10001 and starts home. A later launch goes home
 * and gets a fresh session for the same user.
 */
package com.qz.video.login

import android.view.View
import com.lorvedor.sdk.network.session.UserSession
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.mvp.activity.LoginByVerificationCodeActivity
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.repository.enums.SMSType
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginByVerificationCodeTest : StandInTest() {

    @Test
    fun logInByPhoneAndCode_andLaterLaunchesGoHome() {
        val login = openLogin()
        val activity = open(login, login.findViewById(R.id.tv_login_by_code), LoginByVerificationCodeActivity::class.java)
        val b = activity.mBinding
        tap(b.tvGetVerificationCode)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        b.etPhone.setText("12345")
        tap(b.tvGetVerificationCode)
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        // Neither bad number reached the server, so no code was stored.
        assertTrue(server.state.smsCodes.isEmpty())

        b.etPhone.setText("13800000001")
        tap(b.tvGetVerificationCode)
        until { b.tvCountDownHint.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.tvGetVerificationCode.visibility)

        // Read from the server state under the country-code key and the login code type.
        val code = smsCode("86_13800000001", SMSType.LOGIN_BY_VERIFICATION_CODE.type)
        // Any code but the one sent: 000000, or 111111 when 000000 was sent.
        b.etVerificationCode.setText(if (code == "000000") "111111" else "000000")
        tap(b.btnConfirm)
        until { ShadowToast.getTextOfLatestToast()?.contains("验证码错误") == true }
        assertFalse(activity.isFinishing)

        b.etVerificationCode.setText(code)
        tap(b.btnConfirm)
        until { AppLocalConfig.getUserInfo()?.name == "10001" }
        // The app's session ID is the server's key for user 10001.
        assertEquals("10001", server.state.sessions[UserSession.getSessionId()])
        assertTrue(activity.isFinishing)
        assertEquals(HomeTabActivity::class.java.name, appStarted())

        // A later launch goes home with the stored session and signs in again with it.
        val session = UserSession.getSessionId()
        assertEquals(HomeTabActivity::class.java.name, launch().component?.className)
        // Signing in again replaces the stored session with a new one, still for 10001.
        until { UserSession.getSessionId() != session }
        assertEquals("10001", server.state.sessions[UserSession.getSessionId()])
    }
}
