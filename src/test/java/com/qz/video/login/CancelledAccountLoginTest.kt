/*
 * Checks logging in to the cancelled account 10003. A password login shows a hint dialog naming
 * the account, and declining it keeps the account cancelled and stays on the login screen. A
 * phone-code login shows the same hint, and accepting it clears the cancelled flag, stores the
 * user and starts the home screen. hint waits for an added dialog fragment and checks its text
 * before returning its view.
 */
package com.qz.video.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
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

@RunWith(RobolectricTestRunner::class)
class CancelledAccountLoginTest : StandInTest() {

    private fun hint(activity: FragmentActivity): View {
        // A lambda, so each call lists the fragments afresh while until polls.
        val dialogs = { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().filter { it.isAdded } }
        until { dialogs().isNotEmpty() }
        val hint = dialogs().first().requireView()
        assertTrue(hint.findViewById<TextView>(R.id.tv_dialog_content).text.contains("10003"))
        return hint
    }

    @Test
    fun loginShowsTheHintAndRecoveryRestoresTheAccount() {
        // By account ID: the hint shows; declining keeps the account cancelled.
        val login = openLogin()
        login.findViewById<EditText>(R.id.et_account).setText("10003")
        login.findViewById<EditText>(R.id.et_password).setText("yan123")
        tap(login.findViewById(R.id.tv_login))
        tap(hint(login).findViewById(R.id.btn_dialog_negative))
        assertTrue(server.state.users["10003"]!!.get("cancelled").asBoolean)
        // Declining does not finish the login screen.
        assertFalse(login.isFinishing)

        // By phone code: recovering restores it and logs in.
        val activity = open(login, login.findViewById(R.id.tv_login_by_code), LoginByVerificationCodeActivity::class.java)
        val b = activity.mBinding
        // A plain number here, while the server keys its codes as 86_ plus the number, as the
        // smsCode call below shows.
        b.etPhone.setText("13800000003")
        tap(b.tvGetVerificationCode)
        // The answer (with its smsId) has reached the screen once its countdown shows.
        until { b.tvCountDownHint.visibility == View.VISIBLE }
        b.etVerificationCode.setText(smsCode("86_13800000003", SMSType.LOGIN_BY_VERIFICATION_CODE.type))
        tap(b.btnConfirm)
        // The same hint appears here, and this time it is accepted.
        tap(hint(activity).findViewById(R.id.btn_dialog_positive))
        // The stored user's name is the account ID once the login completes.
        until { AppLocalConfig.getUserInfo()?.name == "10003" }
        assertFalse(server.state.users["10003"]!!.get("cancelled").asBoolean)
        assertEquals(HomeTabActivity::class.java.name, appStarted())
    }
}
