/*
 * Drives the video lock pricing screen in Robolectric. Each test starts the activity with a video
 * length, a price and a free-seconds extra, edits the price and free-time fields, and presses the
 * toolbar's right button. It then checks one of two outcomes: the toast the screen raised while it
 * stayed open, or the result it finished with. That result comes back with RESULT_OK and carries
 * "price" and "time" as int extras.
 */
package com.qz.video.mvp.activity

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import com.well.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideoLockTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The pricing screen for a video of 15 s, locked at 100 with 8 free seconds. */
    private fun open(): VideoLockActivity {
        // "time" is put as a Long while "price" and "duration" are Ints. The fields start filled
        // from price and duration, so they read 100 and 8.
        val intent = Intent(app, VideoLockActivity::class.java).putExtra("time", 15L).putExtra("price", 100).putExtra("duration", 8)
        return Robolectric.buildActivity(VideoLockActivity::class.java, intent).setup().get()
    }

    /**
     * The toolbar's right view is the confirm action in both tests; it validates the fields and
     * either toasts or finishes.
     */
    private fun complete(screen: VideoLockActivity) = screen.findViewById<android.view.View>(R.id.toolbar_right).performClick()

    @Test
    fun aValidLockReturnsPriceAndFreeTimeAndWrongOnesStay() {
        val screen = open()
        val price = screen.findViewById<EditText>(R.id.price_edit)
        val time = screen.findViewById<EditText>(R.id.time_edit)
        assertEquals("100", price.text.toString())
        assertEquals("8", time.text.toString())

        // Each row holds the price text, the free-seconds text and the string resource the toast
        // must show; the screen must stay open every time. For this 15 s video, 16 free seconds is
        // longer than the video, and 4 is refused as too short.
        for ((p, t, tip) in listOf(
            Triple("", "8", R.string.set_video_price),
            Triple("50", "", R.string.set_video_free_time),
            Triple("50", "16", R.string.video_time_too_long),
            Triple("50", "4", R.string.video_free_time_too_short)
        )) {
            price.setText(p)
            time.setText(t)
            complete(screen)
            assertEquals(app.getString(tip), ShadowToast.getTextOfLatestToast())
            assertFalse(screen.isFinishing)
        }

        // 12 lies between the refused 4 and 16 for a 15 s video, so the screen finishes and hands
        // back exactly what was typed.
        price.setText("50")
        time.setText("12")
        complete(screen)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(50, shadowOf(screen).resultIntent.getIntExtra("price", -1))
        assertEquals(12, shadowOf(screen).resultIntent.getIntExtra("time", -1))
    }

    @Test
    fun overTwentyFreeSecondsIsRefusedAndUnlockedReturnsNothing() {
        // With a 60 s video, 21 free seconds still fits inside the video. The refusal therefore
        // comes from a separate cap on free time, with its own tip.
        val intent = Intent(app, VideoLockActivity::class.java).putExtra("time", 60L).putExtra("price", 100).putExtra("duration", 8)
        val screen = Robolectric.buildActivity(VideoLockActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.time_edit).setText("21")
        complete(screen)
        assertEquals(app.getString(R.string.video_free_time_too_long), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        // Toggling the check box turns the lock off. Completing then finishes with 0 for both
        // price and time, whatever the fields hold.
        screen.findViewById<CheckBox>(R.id.check).performClick()
        complete(screen)
        assertTrue(screen.isFinishing)
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("price", -1))
        assertEquals(0, shadowOf(screen).resultIntent.getIntExtra("time", -1))
    }
}
