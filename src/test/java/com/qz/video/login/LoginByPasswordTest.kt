/*
 * Checks password login and what depends on it. An empty form toasts, a wrong password toasts and
 * keeps the screen open, and the right password stores user 10001, finishes the screen and starts
 * home. A letter reaches the user logged in through the form, and the gift panel in a solo call
 * lists gifts loaded after login. Dialog mode places a shorter window at the bottom without the
 * server choice.
 */
package com.qz.video.login

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeTabActivity
import com.qz.flavor.activity.LoginActivity
import com.qz.video.activity.live.SoloStart
import com.qz.video.activity_new.BaseLoginActivity
import com.qz.video.im.MessageCentre
import com.qz.video.mvp.view.dialog.GiftDialog2
import com.qz.video.utils.DensityUtils
import com.talteren.bridge.utils.AppLocalConfig
import com.well.model.R
import lib.common.base.gift.GiftManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginByPasswordTest : StandInTest() {

    @Test
    fun logInByAccountAndPassword() {
        val login = openLogin()
        val submit = login.findViewById<View>(R.id.tv_login)
        tap(submit)
        // With both fields empty the toast is there at once, with no wait.
        assertEquals(app.getString(R.string.login_input_account_password), ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.et_account).setText("lin")
        login.findViewById<EditText>(R.id.et_password).setText("lin124")
        tap(submit)
        // The server's refusal arrives asynchronously, so the toast is polled.
        until { ShadowToast.getTextOfLatestToast() == "登录失败:密码错误" }
        assertFalse(login.isFinishing)

        login.findViewById<EditText>(R.id.et_password).setText("lin123")
        tap(submit)
        // Logging in as lin stores user 10001 in local config.
        until { AppLocalConfig.getUserInfo()?.name == "10001" }
        assertTrue(login.isFinishing)
        assertEquals(HomeTabActivity::class.java.name, appStarted())
    }

    @Test
    fun aLetterReachesTheUserLoggedInByTheForm() {
        logIn("lin", "lin123")
        // connect clears the store, registers the listener and waits for the channel before
        // receive sends, so the letter is heard.
        MessageCentre.receive(server, MessageCentre.connect(server), "10002", "你好")
    }

    @Test
    fun aCallAfterTheFormLoginHasItsGifts() {
        logIn("lin", "lin123")
        // The start's gift config went out before any login and was refused; the login loads it.
        until { GiftManager.getGifts(app).isNotEmpty() }
        // Home is built from the intent the login started on the application.
        val home = Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val solo = SoloStart.openAsCaller(server, from = home).get()
        solo.findViewById<View>(R.id.live_room_gift_iv).performClick()
        val panel = ShadowDialog.getLatestDialog() as GiftDialog2
        until { panel.findViewById<RadioGroup>(R.id.radio_group).childCount > 0 }
        val grid = panel.findViewById<RecyclerView>(R.id.recycler_view)
        // Only children laid out in the grid are searched for the gift name.
        until { (0 until grid.childCount).any { grid.getChildAt(it).findViewById<TextView>(R.id.tv_gift_name).text == "棒棒糖" } }
    }

    @Test
    fun dialogModeSitsAtTheBottom() {
        val intent = Intent(app, LoginActivity::class.java).putExtra(BaseLoginActivity.EXTRA_DIALOG_MODE, true)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val attributes = login.window.attributes
        assertEquals(Gravity.BOTTOM, attributes.gravity)
        // 429 dp converted to pixels for this display gives the window's height.
        assertEquals(DensityUtils.dp2px(login, 429f), attributes.height)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tv_login_title).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.server_choice_sp).visibility)
    }
}
