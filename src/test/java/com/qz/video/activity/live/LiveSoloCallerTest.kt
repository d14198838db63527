/*
 * Tests the caller's side of a solo, as built by SoloStart.openAsCaller, where 10001 calls 10002.
 * The first test taps follow until the server records 10002 in 10001's followed list. It also
 * dismisses the first call's guide, times two heartbeats in the server's solo record, swipes to
 * the clear panel, and checks that a later call shows no guide. The second test checks that the
 * guide hides itself after exactly 10 s. Each test ends by destroying its controller.
 */
package com.qz.video.activity.live

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ViewFlipper
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveSoloCallerTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Sends DOWN, MOVE, MOVE, UP, 10 ms apart with one down time. minOf(i, 2) / 2 moves x by 0,
     * half, all and all of by. For by = 300, x goes 600, 450, 300, 300.
     */
    private fun swipeLeft(solo: LiveSoloActivity, by: Float) {
        val t = SystemClock.uptimeMillis()
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            val x = 600f - by * minOf(i, 2) / 2
            solo.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, 800f, 0))
        }
    }

    @Test
    fun callerFollowsBeatsSeesTheGuideOnceAndSwipesToTheClearPanel() {
        val controller = SoloStart.openAsCaller(server)
        val solo = controller.get()
        // The call says 10001 does not follow 10002: the follow button shows; a tap follows at the server and hides it.
        val follow = solo.findViewById<View>(R.id.player_anchor_follow_tv)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        waitUntil("the follow") { follow.visibility == View.GONE }
        assertTrue("10002" in server.state.home.followed("10001"))

        // The first call's guide shows; a tap hides it.
        val guide = solo.findViewById<View>(R.id.guide_fr)
        waitUntil("the guide") { guide.visibility == View.VISIBLE }
        guide.performClick()
        assertEquals(View.GONE, guide.visibility)

        // Heartbeats every heart_beat_interval (5) s.
        val solo2 = server.state.solos.values.first { it.get("anchor").asString == "10002" }
        waitUntil("a heartbeat") { solo2.has("beats") }
        val first = solo2.get("lastBeat").asLong
        waitUntil("the next heartbeat") { solo2.get("beats").asInt >= 2 }
        // Two beats about 5 s apart: the gap may be up to 500 ms short, but no shorter.
        assertTrue(solo2.get("lastBeat").asLong - first >= 4_500)

        // A short swipe changes nothing; one over 120 px shows the clear panel and the watermark.
        val flipper = solo.findViewById<ViewFlipper>(R.id.viewFlipper)
        val watermark = solo.findViewById<View>(R.id.ll_watermark)
        // A 100 px swipe is under the 120 px limit, so the flipper stays on child 0. The 300 px
        // swipe below passes the limit.
        swipeLeft(solo, 100f)
        assertEquals(0, flipper.displayedChild)
        assertEquals(View.INVISIBLE, watermark.visibility)
        swipeLeft(solo, 300f)
        assertEquals(1, flipper.displayedChild)
        assertEquals(View.VISIBLE, watermark.visibility)

        // A later call shows no guide.
        controller.pause().stop().destroy()
        // The first call has shown the guide, so this second call, as 10003, must not show it.
        val again = SoloStart.openAsCaller(server, "10003", solo).get()
        waitUntil("the room chat") { again.findViewById<android.widget.TextView>(R.id.player_watch_info_count_tv).text.contains("1") }
        assertEquals(View.GONE, again.findViewById<View>(R.id.guide_fr).visibility)
    }

    @Test
    fun firstCallGuideHidesAfterTenSeconds() {
        val controller = SoloStart.openAsCaller(server)
        val guide = controller.get().findViewById<View>(R.id.guide_fr)
        waitUntil("the guide") { guide.visibility == View.VISIBLE }
        // At 9 s the guide is still visible; one more second reaches 10 s and hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(View.VISIBLE, guide.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, guide.visibility)
        // Closed, so that its heartbeats stop.
        controller.pause().stop().destroy()
    }
}
