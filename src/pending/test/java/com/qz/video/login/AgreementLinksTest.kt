package com.qz.video.login

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.talteren.bridge.dialog.agentweb.AgreementManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AgreementLinksTest : StandInTest() {

    @Test
    fun linksOpenThroughHandleUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(AgreementManager.handleUrl(activity, "tel:10086", false))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:10086", dial.dataString)

        val protocol = server.url() + "web/protocol"
        assertTrue(AgreementManager.handleUrl(activity, "oupai://openURL?url=" + Uri.encode(protocol), false))
        val view = shadowOf(activity).nextStartedActivity
        val target = if (view.action == Intent.ACTION_CHOOSER) view.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else view
        assertEquals(protocol, target.dataString)

        assertFalse(AgreementManager.handleUrl(activity, server.url() + "web/privacy", false))
        assertFalse(AgreementManager.handleUrl(activity, null, false))
    }
}
