/*
 * Starts the screenshot capture screen with a user name, nickname and share URL but no granted
 * permissions. It checks that the screen shows the permission-refused toast and is already
 * finishing.
 */
package com.qz.video.mvp.screenshot

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreenshotTest {
    @Test
    fun withoutItsPermissionsTheCaptureClosesWithATip() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ScreenshotActivity::class.java)
            .putExtra("key_name", "10001").putExtra("key_nick_name", "Lin").putExtra("key_share_url", "http://127.0.0.1/")
        // setup() runs create through resume, so the permission check and finish have happened by
        // the time get() returns.
        val screen = Robolectric.buildActivity(ScreenshotActivity::class.java, intent).setup().get()
        assertEquals("权限不通过", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
