/*
 * Checks the home page's automatic daily sign-in: the first open signs 10001 in and shows the
 * hint, and a second open on the same day asks for nothing.
 */
package com.lorvedor.module.livestudio.model

import android.view.View
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class DailySignInTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The hint lives in the view of the fragment tagged home_tab_0.
     */
    private fun hint(home: HomeTabActivity) =
        home.supportFragmentManager.findFragmentByTag("home_tab_0")!!.requireView().findViewById<View>(R.id.layout_auto_sign_success)

    @Test
    fun theMainPageSignsTodayInOnceAndShowsTheHint() {
        // Signed in yesterday, day 3 of a run: the main page signs today in.
        val home = HomeStart.openHome(server)
        waitUntil("the hint") { hint(home).visibility == View.VISIBLE }
        // The stub state starts 10001 at day 3, signed in yesterday, so signing in today makes it
        // 4.
        assertEquals(4, server.state.signs["10001"]!!.day)

        // The main page again the same day: signed already, nothing is asked and no hint shows.
        val again = Robolectric.buildActivity(HomeTabActivity::class.java).setup().get()
        // Nothing visible changes on a second open, so the test gives the sign info 1.5 seconds of
        // real time to return.
        val end = System.currentTimeMillis() + 1500
        waitUntil("the sign info") { System.currentTimeMillis() > end }
        assertEquals(View.GONE, hint(again).visibility)
        assertNotEquals("抱歉，签到失败!", ShadowToast.getTextOfLatestToast())
        // Still day 4, so the second open did not sign in again.
        assertEquals(4, server.state.signs["10001"]!!.day)
    }
}
