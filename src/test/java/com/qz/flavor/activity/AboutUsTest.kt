/*
 * Opens About Us from the settings and checks two things: the agreement and privacy links start
 * WebViewActivity on the server's pages, and the update check reports the app as latest.
 */
package com.qz.flavor.activity

import android.content.Intent
import android.os.Looper
import com.qz.video.activity.WebViewActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Runs the main looper and polls up to 1000 times, 10 ms apart, so it waits at least about 10
     * seconds before failing; a non-null value ends the wait at once.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun agreementPrivacyPolicyAndUpdateCheck() {
        val home = HomeStart.openHome(server)
        val settings = HomeStart.openSettings(home)
        settings.findViewById<android.view.View>(R.id.setting_about_us).performClick()
        // Built from the intent that settings started, so it gets that intent's extras.
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val app = shadowOf(activity)

        activity.findViewById<android.view.View>(R.id.tv_user_agreement).performClick()
        // nextStartedActivity removes the intent it returns, so the second await sees only the
        // privacy page.
        var page: Intent? = await { app.nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, page!!.component!!.className)
        assertEquals(server.url() + "web/protocol", page.getStringExtra("extra_key_url"))

        activity.findViewById<android.view.View>(R.id.tv_privacy_policy).performClick()
        page = await { app.nextStartedActivity }
        assertEquals(server.url() + "web/privacy", page.getStringExtra("extra_key_url"))

        activity.findViewById<android.view.View>(R.id.tv_check_update).performClick()
        assertEquals(activity.getString(R.string.about_us_latest), await { ShadowToast.getTextOfLatestToast() })
    }
}
