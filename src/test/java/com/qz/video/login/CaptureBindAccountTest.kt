/*
 * Checks the capture-account binding screen opened from settings. With an account bound, it shows
 * that account's name and ID, a wrong password toasts, and rebinding with the right password shows
 * the new account and records it on the server. With nothing bound, binding from the description
 * view shows the newly bound account.
 */
package com.qz.video.login

import android.view.View
import com.qz.video.activity_new.CaptureBindAccountActivity
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CaptureBindAccountTest : StandInTest() {

    @Test
    fun showBindAndChangeTheCaptureAccount() {
        logIn("mei", "mei123")
        val activity = openSettings().let { open(it, it.findViewById(R.id.setting_capture_bind), CaptureBindAccountActivity::class.java) }
        val b = activity.mBinding
        // Waited for, because the bound group shows only after loading.
        until { b.groupBinded.visibility == View.VISIBLE }
        assertEquals("Lin", b.tvUsername.text.toString())
        assertEquals("ID:10001", b.tvUserId.text.toString())

        tap(b.tvBindChange)
        assertEquals(View.VISIBLE, b.groupBind.visibility)
        b.etPhone.setText("yan")
        b.etPwd.setText("wrong1")
        tap(b.tvBind)
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "密码错误" }

        // The form is reopened after the failure, and the account field still holds yan.
        tap(b.tvBindChange)
        b.etPwd.setText("yan123")
        tap(b.tvBind)
        until { b.tvUsername.text.toString() == "Yan" }
        assertEquals("ID:10003", b.tvUserId.text.toString())
        // Recorded on the logged-in user 10002 as the ID 10003.
        assertEquals("10003", server.state.users["10002"]!!.get("captureAccount").asString)
    }

    @Test
    fun bindWhenNoneIsBound() {
        logIn("lin", "lin123")
        val b = openSettings().let { open(it, it.findViewById(R.id.setting_capture_bind), CaptureBindAccountActivity::class.java) }.mBinding
        until { b.groupDesc.visibility == View.VISIBLE }
        tap(b.tvGoBind)
        b.etPhone.setText("mei")
        b.etPwd.setText("mei123")
        tap(b.tvBind)
        until { b.groupBinded.visibility == View.VISIBLE }
        assertEquals("Mei", b.tvUsername.text.toString())
    }
}
