package com.qz.video.login

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.qz.video.mvp.activity.LoginByVerificationCodeActivity
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.repository.enums.SMSType
import com.well.model.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CancelledAccountLoginTest : StandInTest() {

    @Test
    fun loginShowsTheHintAndRestoresTheAccount() {
        ActivityStack.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(LoginByVerificationCodeActivity::class.java).setup().get()
        val b = activity.mBinding
        b.etPhone.setText("13800000003")
        tap(b.tvGetVerificationCode)
        until { server.state.smsCodes.isNotEmpty() }
        b.etVerificationCode.setText(smsCode("86_13800000003", SMSType.LOGIN_BY_VERIFICATION_CODE.type))
        tap(b.btnConfirm)

        val fragments = { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>() }
        until { fragments().isNotEmpty() }
        val hint = fragments().first().requireView()
        assertTrue(hint.findViewById<TextView>(R.id.tv_dialog_content).text.contains("10003"))
        assertTrue(server.state.users["10003"]!!.get("cancelled").asBoolean)

        tap(hint.findViewById(R.id.btn_dialog_positive))
        until { AppLocalConfig.getUserInfo()?.name == "10003" }
        assertFalse(server.state.users["10003"]!!.get("cancelled").asBoolean)
    }
}
