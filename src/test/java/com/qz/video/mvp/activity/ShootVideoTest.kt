/*
 * Records two clips on the shoot screen, opened through the home presenter with the camera and
 * audio permissions granted. A clip stopped at 2 seconds is discarded with the under-seven-seconds
 * tip, and the next button stays hidden. A clip stopped at 8 seconds shows the next button, which
 * passes the recorded file path and duration to YZBPublishVideoActivity. Publishing with a caption
 * stores exactly one trend on the server, holding that caption and path.
 */
package com.qz.video.mvp.activity

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.mvp.qz.activity.YZBPublishVideoActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShootVideoTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aClipOverSevenSecondsIsPublishedAndAShorterOneDropped() {
        val home = HomeStart.openHome(server)
        // Granting both permissions beforehand lets the permission check go straight to the shoot
        // screen.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // No control of this build calls the shoot entry, so through the home screen's presenter.
        home.homePresenter.checkPermissionAndOpen(home.homePresenter.shootType)
        // Idling runs the start of the shoot activity so it can be read below.
        shadowOf(Looper.getMainLooper()).idle()
        val shoot = Robolectric.buildActivity(ShootVideoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val record = shoot.findViewById<View>(R.id.start)
        val tip = shoot.findViewById<TextView>(R.id.tip)
        val next = shoot.findViewById<View>(R.id.next_step)
        // The tip text counts the recorded seconds; each wait compares it with the formatted
        // string.
        fun recorded(seconds: Long) = shoot.getString(R.string.video_shooting_has_seconds, seconds)

        // Local media opens the picker.
        shoot.findViewById<View>(R.id.local).performClick()
        // The local-media button opens the SDCardMediaActivity picker.
        assertEquals(SDCardMediaActivity::class.java.name, shadowOf(shoot).nextStartedActivity.component!!.className)

        // Stopped at 2 s: dropped, with the 7-second tip.
        record.performClick()
        // Recording time passes in real time while waitUntil polls.
        waitUntil("2 seconds") { tip.text == recorded(2) }
        record.performClick()
        // Below seven seconds, the tip switches to the minimum-length message, the seven-second
        // marker shows, and next stays hidden.
        assertEquals(shoot.getString(R.string.video_shooting_should_not_be_less_than_7_seconds), tip.text.toString())
        assertEquals(View.VISIBLE, shoot.findViewById<View>(R.id.tip_7s).visibility)
        assertEquals(View.GONE, next.visibility)

        // Stopped at 8 s: previewed, and "next" publishes it.
        record.performClick()
        waitUntil("8 seconds") { tip.text == recorded(8) }
        record.performClick()
        // Eight seconds is at least seven, so the clip is kept and next appears.
        assertEquals(View.VISIBLE, next.visibility)
        next.performClick()
        val opened = shadowOf(shoot).nextStartedActivity
        val path = opened.getStringExtra("path")!!
        // The recorded file is on disk at the path passed to the publish screen.
        assertTrue(File(path).exists())
        // The duration is passed in whole seconds.
        assertEquals(8L, opened.getLongExtra("time", 0))
        val publish = Robolectric.buildActivity(YZBPublishVideoActivity::class.java, opened).setup().get()
        publish.findViewById<EditText>(R.id.publish_content).setText("第一次拍")
        publish.findViewById<View>(R.id.publish).performClick()
        waitUntil("the trend") { publish.isFinishing }
        // single() throws unless there is exactly one trend, so the 2-second clip was never
        // published.
        val trend = server.state.trends.single()
        assertEquals("第一次拍", trend.get("content").asString)
        // The trend refers to the video by its local file path.
        assertEquals(path, trend.get("video").asString)
    }
}
