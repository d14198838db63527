package com.qz.video.login

import com.qz.flavor.activity.HomeStart
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.SettingActivity
import com.lorvedor.sdk.network.session.UserSession
import com.qz.flavor.activity.LoginActivity
import com.qz.flavor.activity.SplashActivity
import com.talteren.bridge.dialog.SplashDialog
import com.talteren.bridge.utils.AppLocalConfig
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The login area's tests: the stand-in server running, the app pointed at it. */
abstract class StandInTest {
    protected val server: StubServer = StubServer.start(0)
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAppAtServer() {
        HomeStart.pointAt(server)
        while (server.state.splashScreens.size() > 0) server.state.splashScreens.remove(0)
    }

    @After
    fun stopServer() = server.stop()

    /** Signs the user in with a session the server issued. */
    protected fun signIn(name: String) = UserSession.setSession(server.state.issue(name), name)

    /** Launches the app, agrees to the agreement if asked, and returns the screen the splash opens. */
    protected fun launch(): Intent {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        until {
            splash.supportFragmentManager.fragments.firstOrNull { it is SplashDialog }?.view?.findViewById<View>(R.id.splash_dialog_agree_tv)
                ?.performClick()
            shadowOf(splash).peekNextStartedActivity() != null
        }
        return shadowOf(splash).nextStartedActivity
    }

    /** The app from its launcher, not logged in: the login screen it opens. */
    protected fun openLogin(): LoginActivity {
        val intent = launch()
        assertTrue(intent.component?.className, intent.component?.className == LoginActivity::class.java.name)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** Logs in from the app's start with the login screen's account and password form. */
    protected fun logIn(account: String, password: String): LoginActivity {
        val login = openLogin()
        login.findViewById<EditText>(R.id.et_account).setText(account)
        login.findViewById<EditText>(R.id.et_password).setText(password)
        tap(login.findViewById(R.id.tv_login))
        until { AppLocalConfig.getUserInfo()?.name == UserSession.getUserName() && login.isFinishing }
        return login
    }

    /** After a login, the home screen it opened, its "mine" tab and the settings opened from there. */
    protected fun openSettings(): SettingActivity {
        val home = Robolectric.buildActivity(HomeTabActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return HomeStart.openSettings(home)
    }

    /** Taps the view and opens the screen it starts. */
    protected fun <T : Activity> open(from: Activity, view: View, type: Class<T>): T {
        tap(view)
        val next = shadowOf(from).nextStartedActivity
        assertTrue(next?.component?.className, next?.component?.className == type.name)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The screen the app started last from its own context (with a new task), or null. */
    protected fun appStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), condition())
    }

    /** A tap, past the double-tap guard of ViewClickListener. */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last code the server sent to the phone for an SMSType. */
    protected fun smsCode(phone: String, type: Int) = server.state.smsCodes["$phone/$type"]!!.code
}
