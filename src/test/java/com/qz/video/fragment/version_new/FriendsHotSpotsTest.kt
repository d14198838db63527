/*
 * Seeds a trend, a cycle post and four hot spots, opens the friend tab and checks the hot spot
 * strip. Tapping each kind of spot must open the right page: a cycle post, a live or a trend. The
 * strip keeps moving, so the choreographer is paused and time moves only through settle. Taps go
 * to the spot's centre, and only while that centre is inside the strip. The test then marks every
 * notice group seen and checks that the message badge hides when the app comes back.
 */
package com.qz.video.fragment.version_new

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.adapter_new.HotSpotAdapter
import com.qz.video.adapter_new.MakeFriendsAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StubServer
import java.time.Duration

/** Hot spots come from the server the page first asked (FriendsRepository keeps its service): one test in this class. */
@RunWith(RobolectricTestRunner::class)
class FriendsHotSpotsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() {
        // setPaused is global to ShadowChoreographer, so it is undone before the next test.
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /**
     * Each call moves the main looper 300 ms. With the choreographer paused, that is the only way
     * the strip's frames advance.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    @Test
    fun aCycleSpotOpensThePostALiveSpotTheLiveAndATrendSpotTheTrend() {
        server.state.trends.add(JsonParser.parseString("""{"id":1,"name":"10002","content":"a","images":[],"time":0}""").asJsonObject)
        // ++lastProductId reserves the next product id; it is reused below in the spot and in the
        // expected intent extra.
        val post = ++server.state.lastProductId
        server.state.products.add(JsonParser.parseString(
            """{"id":$post,"name":"10002","productType":1,"topicId":2,"text":"面条","coverUrl":"c1","videoUrl":"v1","price":0,"previewSize":15}"""
        ).asJsonObject)
        val controller = HomeStart.openHomeController(server)
        val home = controller.get()
        // The strip drifts without end: frames run only as the clock is moved.
        ShadowChoreographer.setPaused(true)
        // This test's spots in place of the seed's.
        server.state.home.hotSpots.clear()
        // Four spots: type 1 for the new post, type 2 for live v10004, and type 3 for trend 1 and
        // for trend 9, which is not in the server's trends.
        for (spot in listOf("""{"type":1,"id":$post}""", """{"type":2,"vid":"v10004"}""", """{"type":3,"id":1}""", """{"type":3,"id":9}""")) {
            server.state.home.hotSpots.add(JsonParser.parseString(spot).asJsonObject)
        }
        val friends = HomeStart.openFriendTab(home)
        // autoRefresh makes the tab request its data, including the hot spots seen in the header.
        friends.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_view).autoRefresh()
        val users = friends.requireView().findViewById<RecyclerView>(R.id.rv_friends).adapter as MakeFriendsAdapter
        val strip = users.headerLayout!!.findViewById<RecyclerView>(R.id.rv_wonderful_content)
        // The spot of a trend that is not there is left out.
        waitUntil("the spots") { settle(); (strip.adapter as HotSpotAdapter).data.map { it.type } == listOf(1, 2, 3) }

        val opened = HashMap<Int, Intent>()
        // Each pass settles, then taps at most one on-screen child of a kind not yet opened, until
        // types 1, 2 and 3 have each opened something.
        waitUntil("a tap on each kind of spot") {
            settle()
            for (child in (0 until strip.childCount).map { strip.getChildAt(it) }) {
                // The adapter position is read for the child on each pass, since the drifting
                // strip recycles views into other positions.
                val type = (strip.adapter as HotSpotAdapter).getItem(strip.getChildAdapterPosition(child)).type
                val x = child.left + child.width / 2f
                // A centre at x < 0 or x > strip.width has drifted out of view, so it is skipped;
                // a later pass may find it in view.
                if (type in opened || x < 0 || x > strip.width) continue
                val y = child.top + child.height / 2f
                val time = SystemClock.uptimeMillis()
                // DOWN and UP at the same point and time form a tap that the strip's item click
                // handling can see.
                strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
                strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
                waitUntil("what the spot opens") { settle(); shadowOf(home).peekNextStartedActivity() != null }
                opened[type] = shadowOf(home).nextStartedActivity
                // After one tap the loop stops, because the layout has moved on; the outer wait
                // settles and reads the children again.
                break
            }
            opened.size == 3
        }
        assertEquals("com.dorvilio.cycle.activity.CycleVideoBrowseActivity", opened[1]!!.component!!.className)
        assertEquals(post, opened[1]!!.getIntExtra("productId", 0))
        assertEquals("v10004", opened[2]!!.getStringExtra("EXTRA_LIVE_VID"))
        assertEquals("com.qz.video.activity_new.TrendsDetailActivity", opened[3]!!.component!!.className)
        assertEquals(1, opened[3]!!.getIntExtra("trends_tid", 0))

        // Back from the background with every notice seen: the message badge hides at 0.
        val badge = friends.requireView().findViewById<TextView>(R.id.tv_count)
        // 12 unread notices come from the seeded message groups.
        assertEquals("12", badge.text.toString())
        controller.pause().stop()
        // The write is made while holding server.state's monitor. Every message group is marked
        // seen for 10001 at Long.MAX_VALUE, so no notice counts as newer.
        synchronized(server.state) { server.state.messageGroups.keySet().forEach { server.state.noticesSeen.getOrPut("10001") { HashMap() }[it] = Long.MAX_VALUE } }
        // Coming back to the foreground makes the tab ask again, and the badge is read after that
        // request.
        controller.start().resume()
        waitUntil("the badge hidden") { settle(); badge.visibility == View.GONE }
    }
}
