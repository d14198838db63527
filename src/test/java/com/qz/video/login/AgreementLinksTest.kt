/*
 * Checks that the login screen's agreement and privacy links start the web view screen with the
 * server's page URLs. It also checks that the agreement handler opens the app's own scheme links
 * in a browser and tel links in the dialler.
 */
package com.qz.video.login

import android.content.Intent
import android.net.Uri
import com.qz.video.activity.WebViewActivity
import com.talteren.bridge.dialog.agentweb.AgreementManager
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementLinksTest : StandInTest() {

    @Test
    fun agreementLinksOpenThroughHandleUrl() {
        val login = openLogin()
        for ((link, page) in listOf(R.id.tv_user_agreement to "web/protocol", R.id.tv_privacy_policy to "web/privacy")) {
            tap(login.findViewById(link))
            // The start happens asynchronously, so the test waits with peek, which leaves the
            // intent for nextStartedActivity to take.
            until { shadowOf(login).peekNextStartedActivity() != null }
            val web = shadowOf(login).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component?.className)
            assertEquals(server.url() + page, web.getStringExtra("extra_key_url"))
        }

        // The app's own links open in place: a browser for openURL, the dialler for tel.
        val protocol = server.url() + "web/protocol"
        // The target URL is percent-encoded into the url parameter, so the handler has to decode
        // it for the data to match.
        assertTrue(AgreementManager.handleUrl(login, "oupai://openURL?url=" + Uri.encode(protocol), true))
        val view = shadowOf(login).nextStartedActivity
        // The browser intent may come wrapped in a chooser, and either way the inner intent is
        // what gets checked.
        val target = if (view.action == Intent.ACTION_CHOOSER) view.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else view
        assertEquals(protocol, target.dataString)
        assertTrue(AgreementManager.handleUrl(login, "tel:10086", true))
        assertEquals(Intent.ACTION_DIAL, shadowOf(login).nextStartedActivity.action)
    }
}
