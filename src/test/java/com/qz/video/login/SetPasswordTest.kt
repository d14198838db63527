/*
 * Logs in as "lin", opens the set-password screen from settings and submits pairs of passwords.
 * Three invalid pairs come first, each answered by its own toast: a mismatch, letters only, then
 * four characters. A valid pair follows, and the test checks that the server stored its MD5 and
 * that the local "user_set_password" flag is set.
 */
package com.qz.video.login

import android.widget.Button
import android.widget.EditText
import com.qz.flavor.activity.SetPasswordActivity
import com.talteren.network.Md5Utils
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SetPasswordTest : StandInTest() {

    @Test
    fun setAPasswordAfterLogin() {
        logIn("lin", "lin123")
        // openSettings uses the home screen that logIn left as the app's next started activity, so
        // it must run right after logIn.
        val activity = openSettings().let { open(it, it.findViewById(R.id.setting_set_password), SetPasswordActivity::class.java) }
        val input = activity.findViewById<EditText>(R.id.et_input)
        val again = activity.findViewById<EditText>(R.id.et_input_agagin)
        val confirm = activity.findViewById<Button>(R.id.confirm_btn)
        val context = RuntimeEnvironment.getApplication()

        // Each submission overwrites both boxes, so every check depends only on its own pair.
        fun submit(first: String, second: String) {
            input.setText(first)
            again.setText(second)
            tap(confirm)
        }
        // The mismatch is reported before either password is checked for validity.
        submit("abc123", "abc124")
        assertEquals(context.getString(R.string.msg_inconsistent_password), ShadowToast.getTextOfLatestToast())
        // Six letters with no digit fail validity even though the length passes.
        submit("abcdef", "abcdef")
        assertEquals(context.getString(R.string.msg_password_invalid), ShadowToast.getTextOfLatestToast())
        // Four characters with letters and digits fail only on length.
        submit("ab12", "ab12")
        assertEquals(context.getString(R.string.msg_password_length), ShadowToast.getTextOfLatestToast())

        submit("abc123", "abc123")
        until { activity.isFinishing }
        // The server keeps the MD5 of the password, not the password itself.
        assertEquals(Md5Utils.getMD5("abc123"), server.state.users["10001"]!!.get("password").asString)
        // The preference defaults to false, so true here means the app wrote it after success.
        assertTrue(AppPreferences.getInstance(context).getBoolean("user_set_password", false))
    }
}
