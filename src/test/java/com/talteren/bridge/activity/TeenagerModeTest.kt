/*
 * Tests teenager mode for user 10001, logged in through the login form against the stub server.
 * Each activity is built by hand from the intent the one before it started. turnOn() walks the
 * prompt, the intro, the password screen and the teen list, checking the password stored on the
 * server user at each step. The tests then cover how the prompt closes, teen list paging, playing,
 * the double-back exit, turning the mode off with the password, and resetting a forgotten password
 * with an SMS code.
 */
package com.talteren.bridge.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.qz.flavor.activity.HomeTabActivity
import com.qz.flavor.activity.LoginActivity
import com.qz.video.login.StandInTest
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talteren.bridge.adapter.TeenagerListAdapter
import com.talteren.bridge.dialog.TeenagerShowDialog
import com.talteren.bridge.view.PassWordView
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TeenagerModeTest : StandInTest() {
    /**
     * The server's record for user 10001. Tests read its "teenagerPassword" property to see
     * whether a password is set.
     */
    private val lin get() = server.state.users["10001"]!!

    /** Logs in with the login form and builds the home screen it opens. */
    private fun home(): HomeTabActivity {
        logIn("lin", "lin123")
        // The login queues the home intent on the application, and that intent is built into the
        // home screen.
        return Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** A second login, from the login screen the app opens after a logout. */
    private fun logInAgain(): HomeTabActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_account).setText("lin")
        login.findViewById<EditText>(R.id.et_password).setText("lin123")
        tap(login.findViewById(R.id.tv_login))
        // Waits for the login screen to finish before taking the started intent; the home intent
        // is queued only after the login answer.
        until { login.isFinishing }
        return Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The prompt over the home screen, or null when it does not show. */
    private fun prompt(home: HomeTabActivity): TeenagerShowDialog? {
        // A fresh prompt is asked each time, and the looper is idled so its fragment transaction
        // commits. Only a dialog that is actually showing is returned, so one dismissed earlier is
        // not found.
        TeenagerShowDialog().showIfNeeded()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<TeenagerShowDialog>().firstOrNull { it.isDialogShowing() }
    }

    private fun type(screen: Activity, digits: String) {
        // The PassWordView's first child is the EditText that takes the digits. Appending them one
        // at a time lets the screen react to each digit.
        val input = (screen.findViewById<PassWordView>(R.id.pass_word_view).getChildAt(0) as EditText)
        digits.forEach { input.append(it.toString()) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** From the prompt: enter, the intro, the password screen with [password]; the teen list it opens. */
    private fun turnOn(password: String): TeenagerListActivity {
        val home = home()
        val dialog = prompt(home)!!
        dialog.requireView().findViewById<View>(R.id.enter_teenager_bt).performClick()
        val intro = open(home, Robolectric.buildActivity(TeenagerStartBeforeActivity::class.java, shadowOf(home).nextStartedActivity))
        intro.findViewById<View>(R.id.submit).performClick()
        assertTrue(intro.isFinishing)
        val start = open(intro, Robolectric.buildActivity(TeenagerStartActivity::class.java, shadowOf(intro).nextStartedActivity))
        // All digits but the last must neither finish the screen nor store a password, even a
        // second later. Only the complete code submits.
        type(start, password.dropLast(1))
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(start.isFinishing)
        assertFalse(lin.has("teenagerPassword"))
        type(start, password.takeLast(1))
        until { start.isFinishing }
        // Storing the password on the server finishes the start screen. The screen it opens is the
        // teen list, which greets with the mode-on toast.
        assertEquals(password, lin.get("teenagerPassword").asString)
        val list = Robolectric.buildActivity(TeenagerListActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast())
        return list
    }

    private fun <T : Activity> open(from: Activity, controller: org.robolectric.android.controller.ActivityController<T>): T =
        controller.setup().get()

    /** Waits with the clock running, so that the refresh layout's pull animations play out. */
    private fun settle(condition: () -> Boolean) = until {
        // Idling in 50 ms steps moves the clock forward, unlike a plain idle. This lets the
        // refresh layout's animated states run through to None.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    @Test
    fun thePromptClosesOnlyThroughItsButtons() {
        var home = home()
        val dialog = prompt(home)!!
        // Back and outside taps leave it up.
        dialog.dialog!!.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dialog.isDialogShowing())

        // "I see" closes it until the next login.
        dialog.requireView().findViewById<View>(R.id.i_see_bt).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isDialogShowing())
        assertNull(prompt(home))
        home = logInAgain()

        // "No remind" closes it for good.
        prompt(home)!!.requireView().findViewById<View>(R.id.no_remind_bt).performClick()
        home = logInAgain()
        assertNull(prompt(home))
    }

    @Test
    fun theTeenListPagesPlaysAndExitsOnTheSecondBack() {
        val finds = server.state.finds
        // 22 extra finds by user 10002 bring the list to 25 in all. With pages of 20, the first
        // load gives 20 and load more adds the last 5: 20 + 5 = 25.
        for (i in 1..22) {
            val find = JsonObject()
            find.addProperty("tid", 100 + i)
            find.addProperty("name", "10002")
            find.addProperty("video", "static/find/$i.mp4")
            finds.add(find)
        }
        val list = turnOn("2468")
        val grid = list.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = grid.adapter as TeenagerListAdapter
        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh_view)
        assertEquals(2, (grid.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanCount)
        until { adapter.data.size == 20 }

        // Load more adds the last 5, then stops; pull-down reloads the first page alone.
        refresh.autoLoadMore()
        settle { adapter.data.size == 25 && refresh.state == RefreshState.None }
        // autoLoadMore returns false once the layout knows there is no more data. A pull-down
        // reloads page one alone, back to 20, and resets that, so load more works again.
        assertFalse(refresh.autoLoadMore())
        refresh.autoRefresh()
        settle { adapter.data.size == 20 && refresh.state == RefreshState.None }
        assertTrue(refresh.autoLoadMore())
        settle { adapter.data.size == 25 && refresh.state == RefreshState.None }
        assertEquals("find1", adapter.data[0].vid)

        // A tap plays the video from the server.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, grid, 1)
        // Polls until the player intent is queued, then takes it.
        until { shadowOf(list).peekNextStartedActivity() != null }
        val player = shadowOf(list).nextStartedActivity
        assertEquals(SimplePlayer::class.java.name, player.component!!.className)
        assertEquals(server.url() + finds[1].asJsonObject.get("video").asString, player.getStringExtra("url"))

        // One back press only warns; a second within 2 s leaves the app.
        list.onBackPressed()
        assertEquals("再按一次退出APP!", ShadowToast.getTextOfLatestToast())
        assertFalse(list.isFinishing)
        // 500 ms is well inside the 2 s window, so the second back press finishes the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        list.onBackPressed()
        assertTrue(list.isFinishing)
    }

    @Test
    fun turningItOffWithThePasswordSet() {
        val list = turnOn("1357")
        list.findViewById<View>(R.id.out_bt).performClick()
        val out = Robolectric.buildActivity(TeenagerOutActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // A wrong code shows the error toast and leaves both the screen and the stored password as
        // they were.
        type(out, "1111")
        until { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertFalse(out.isFinishing)
        assertEquals("1357", lin.get("teenagerPassword").asString)

        (out.findViewById<PassWordView>(R.id.pass_word_view).getChildAt(0) as EditText).setText("")
        type(out, "1357")
        until { out.isFinishing }
        assertFalse(lin.has("teenagerPassword"))
    }

    @Test
    fun aForgottenPasswordIsResetWithTheCodeToTheAccountsPhone() {
        val list = turnOn("8642")
        list.findViewById<View>(R.id.out_bt).performClick()
        val out = Robolectric.buildActivity(TeenagerOutActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The forget button finishes the out screen as it starts the reset screen.
        out.findViewById<View>(R.id.forget_bt).performClick()
        assertTrue(out.isFinishing)
        val forget = Robolectric.buildActivity(TeenagerForgetPswdActivity::class.java, shadowOf(out).nextStartedActivity).setup().get()
        forget.findViewById<EditText>(R.id.phone_et).setText("13800000001")
        tap(forget.findViewById(R.id.send_code_bt))
        // The stub server records the sent code under phone/9; smsCode reads that same code back.
        until { server.state.smsCodes.containsKey("13800000001/9") }

        // A value that does not match the sent code is refused with the code error toast, and the
        // screen stays.
        forget.findViewById<EditText>(R.id.code_et).setText("x")
        tap(forget.findViewById(R.id.submit))
        until { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(forget.isFinishing)

        forget.findViewById<EditText>(R.id.code_et).setText(smsCode("13800000001", 9))
        tap(forget.findViewById(R.id.submit))
        until { forget.isFinishing }
        assertEquals(forget.getString(R.string.bridge_teenager_reset_done), ShadowToast.getTextOfLatestToast())
        // A correct code removes the stored password from the server user, which turns the mode
        // off without the old password.
        assertFalse(lin.has("teenagerPassword"))
    }
}
