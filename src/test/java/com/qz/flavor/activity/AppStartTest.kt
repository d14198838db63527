/*
 * Launches the app's splash against a StubServer and follows where it leads: the login, the home
 * with its tabs, a web page from a deep link, or a permission dialog. launch grants the
 * permissions, waits for the agreement dialog and agrees, and nextStarted then waits for and takes
 * the next started screen. The server's splash screen list decides whether the splash image shows,
 * and signIn decides whether the user counts as logged in, depending on whether the server knows
 * the session.
 */
package com.qz.flavor.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.session.UserSession
import com.qz.video.activity.WebViewActivity
import com.qz.video.app.YZBApplication
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.talteren.bridge.dialog.SplashDialog
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.bridge.utils.permission.PermissionHelper
import com.talteren.network.response.UserInfoEntity
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StubServer

/** The app from its launcher: YZBApplication, then SplashActivity against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val server = StubServer.start(0)
    /**
     * A getter, so each use reads the application Robolectric holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The three permissions that launch grants by default before the splash asks for them.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    )

    @Before
    fun pointAtServer() {
        // Runs before each test so the app's requests go to this test's server.
        HomeStart.pointAt(server)
    }

    @After
    fun stop() = server.stop()

    private fun waitUntil(what: String, condition: () -> Boolean) = HomeStart.waitUntil(what, condition)

    /**
     * Writes the login into both the local config and UserSession; the session string is the only
     * thing the tests vary to make the user known or unknown.
     */
    private fun signIn(session: String) {
        AppLocalConfig.login(session, "10001", Gson().fromJson("""{"name":"10001","imUser":"im-10001"}""", UserInfoEntity::class.java))
        UserSession.setSession(session, "10001", "lin", "key-10001")
    }

    /** Launches the splash, agrees to the user agreement and returns it. */
    private fun launch(intent: Intent? = null, grant: Boolean = true): ActivityController<SplashActivity> {
        // Passing grant as false leaves the test's own grants and denials in place.
        if (grant) shadowOf(app).grantPermissions(*permissions)
        val controller = (if (intent == null) Robolectric.buildActivity(SplashActivity::class.java)
        else Robolectric.buildActivity(SplashActivity::class.java, intent)).setup()
        val splash = controller.get()
        // The dialog counts only once its view exists, since the agree button is looked up inside
        // it.
        waitUntil("the agreement") { splash.supportFragmentManager.fragments.any { it is SplashDialog && it.view != null } }
        val dialog = splash.supportFragmentManager.fragments.first { it is SplashDialog }
        println("screen: SplashActivity, shows the agreement dialog")
        dialog.requireView().findViewById<View>(R.id.splash_dialog_agree_tv).performClick()
        return controller
    }

    private fun nextStarted(splash: SplashActivity): Intent {
        // peek leaves the intent in place while waiting, and the next line then takes it, so each
        // intent is returned once.
        waitUntil("a started screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.also { println("screen: ${it.component?.className}, extras ${it.extras?.keySet()?.toList()}") }
    }

    @Test
    fun launch_setsUpSdksAndShowsTheSplashLayout() {
        assertNotNull(YZBApplication.getInstance())
        assertNotNull(EVBaseNetworkClient.getContext())
        assertNotNull(YZBApplication.getDaoSession())
        // sHeaderCreator is a private static field, so it is read by reflection with null as the
        // target.
        val field = SmartRefreshLayout::class.java.getDeclaredField("sHeaderCreator").apply { isAccessible = true }
        val creator = field.get(null) as DefaultRefreshHeaderCreator
        assertTrue(creator.createRefreshHeader(app, SmartRefreshLayout(app)) is MaterialHeader)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.fl_splash).visibility)
    }

    @Test
    fun notLoggedIn_loadsRoutesChecksUpdateAndOpensLogin() {
        // Removes the first splash screen entry. Tests that keep it see the splash image first,
        // while these go straight on.
        server.state.splashScreens.remove(0)
        val splash = launch().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progress_bar).visibility)
        val next = nextStarted(splash)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The progress bar is shown during loading and gone once the next screen opens.
        assertEquals(View.GONE, splash.findViewById<View>(R.id.progress_bar).visibility)
        // A stored time above 0 shows that the update check ran.
        assertTrue(AppPreferences.getInstance().getLong("last_check_update_time", 0) > 0)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashScreen_showsImageWithCountdownAndSkipLeadsOn() {
        signIn("session-10001")
        val splash = launch().get()
        val timer = splash.findViewById<TextView>(R.id.splash_timer_tv)
        waitUntil("the splash image") { splash.findViewById<View>(R.id.splash_dynamic_rl).visibility == View.VISIBLE && timer.text.isNotEmpty() }
        val first = timer.text.toString()
        // A changed text shows that the countdown ticks rather than stands still.
        waitUntil("the countdown to tick") { timer.text.toString() != first }
        splash.findViewById<View>(R.id.splash_jump_over_tv).performClick()
        assertEquals(HomeTabActivity::class.java.name, nextStarted(splash).component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashScreen_endOfCountdownLeadsOn() {
        signIn("session-10001")
        val splash = launch().get()
        waitUntil("the splash image") { splash.findViewById<View>(R.id.splash_dynamic_rl).visibility == View.VISIBLE }
        // Without a tap, the countdown runs out and the splash leads on to the home.
        assertEquals(HomeTabActivity::class.java.name, nextStarted(splash).component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun loggedInWithKnownSession_opensHomeWithFourTabs() {
        server.state.splashScreens.remove(0)
        signIn("session-10001")
        val splash = launch().get()
        val next = nextStarted(splash)
        assertEquals(HomeTabActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeTabActivity::class.java, next).setup().get()
        // Tabs are found by their tag prefix, so other fragments don't count.
        val tabs = home.supportFragmentManager.fragments.filter { it.tag?.startsWith("home_tab_") == true }
        println("screen: HomeTabActivity, shows tabs ${tabs.map { it.javaClass.simpleName }}")
        assertEquals(4, tabs.size)
    }

    @Test
    fun loggedInWithUnknownSession_opensLoginAndNeedsLogin() {
        server.state.splashScreens.remove(0)
        // The server knows no such session, so the splash sends the user to login and sets
        // key_need_login.
        signIn("no-such-session")
        val splash = launch().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component?.className)
        assertTrue(AppPreferences.getInstance().getBoolean("key_need_login", false))
    }

    @Test
    fun permissionDenied_showsDialogNamingIt() {
        // Only the phone state permission is denied, so the dialog must name that one and not
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val splash = launch(grant = false).get()
        waitUntil("the permission request") { splash.supportFragmentManager.findFragmentByTag("PermissionHelper") != null }
        val request = splash.supportFragmentManager.findFragmentByTag("PermissionHelper") as PermissionHelper.RequestFragment
        @Suppress("DEPRECATION")
        request.onRequestPermissionsResult(42, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitUntil("the permission dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        assertTrue(message, message.contains("电话") && !message.contains("存储"))
    }

    @Test
    fun deepLinks_resolveTheHomeIntent() {
        server.state.splashScreens.remove(0)
        signIn("session-10001")
        // The target url is encoded so its own slashes and colon stay inside the url parameter.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("yzb://${app.packageName}/webview?url=" + Uri.encode("http://127.0.0.1/page")))
        val splash = launch(web).get()
        val next = nextStarted(splash)
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        assertEquals("http://127.0.0.1/page", next.getStringExtra("extra_key_url"))

        val home = Intent(splash, HomeTabActivity::class.java)
        val user = splash.resolveDeepLinkIntent(home, Uri.parse("yzb://${app.packageName}/user/mainpage?userNumber=10002"))
        assertEquals("com.qz.video.activity_new.UserCenterActivity", user.component?.className)
        assertEquals("10002", user.getStringExtra("extra_user_id"))
        val live = splash.resolveDeepLinkIntent(home, Uri.parse("yzb://${app.packageName}/live/watch?vid=v1"))
        // A live link returns the home intent itself and instead starts the live screen with the
        // vid, which the next line takes.
        assertTrue(live === home)
        assertEquals("v1", shadowOf(splash).nextStartedActivity.getStringExtra("EXTRA_LIVE_VID"))
    }
}
