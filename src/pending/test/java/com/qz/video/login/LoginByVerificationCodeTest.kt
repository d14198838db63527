package com.qz.video.login

import android.view.View
import com.lorvedor.sdk.network.session.UserSession
import com.qz.video.mvp.activity.LoginByVerificationCodeActivity
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.repository.enums.SMSType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginByVerificationCodeTest : StandInTest() {

    @Test
    fun logInByPhoneAndCode() {
        val activity = Robolectric.buildActivity(LoginByVerificationCodeActivity::class.java).setup().get()
        val b = activity.mBinding
        tap(b.tvGetVerificationCode)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        b.etPhone.setText("12345")
        tap(b.tvGetVerificationCode)
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.smsCodes.isEmpty())

        b.etPhone.setText("13800000001")
        tap(b.tvGetVerificationCode)
        until { b.tvCountDownHint.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.tvGetVerificationCode.visibility)

        val code = smsCode("86_13800000001", SMSType.LOGIN_BY_VERIFICATION_CODE.type)
        b.etVerificationCode.setText(if (code == "000000") "111111" else "000000")
        tap(b.btnConfirm)
        until { ShadowToast.getTextOfLatestToast()?.contains("验证码错误") == true }
        assertTrue(!activity.isFinishing)

        b.etVerificationCode.setText(code)
        tap(b.btnConfirm)
        until { AppLocalConfig.getUserInfo()?.name == "10001" }
        assertEquals("10001", server.state.sessions[UserSession.getSessionId()])
        assertTrue(activity.isFinishing)
    }
}
