package com.qz.video.login

import android.os.Looper
import android.view.View
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.NetworkConfig
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.network.AppConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** The login area's tests: the stand-in server running, the app pointed at it. */
abstract class StandInTest {
    protected val server: StubServer = StubServer.start(0)

    @Before
    fun pointAppAtServer() {
        EVBaseNetworkClient.init(RuntimeEnvironment.getApplication(), NetworkConfig())
        AppConfig.baseUrl = server.url()
    }

    @After
    fun stopServer() = server.stop()

    /** Signs the user in with a session the server issued. */
    protected fun signIn(name: String) = UserSession.setSession(server.state.issue(name), name)

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), condition())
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
