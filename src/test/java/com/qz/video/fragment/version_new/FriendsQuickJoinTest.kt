/*
 * Checks the friend tab's quick join counts of the day's trends and cycle posts, and where the
 * cycle icon leads. Two trends are seeded, one from three days ago and one from now, so only one
 * is counted. With no posts, the cycle count stays hidden and the icon starts nothing. A post is
 * added and the page refreshed; the count then shows "+1" and the icon opens that post's cycle.
 */
package com.qz.video.fragment.version_new

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** Quick join comes from the server the page first asked (FriendsRepository keeps its service): one test in this class. */
@RunWith(RobolectricTestRunner::class)
class FriendsQuickJoinTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun quickJoinCountsTheDaysTrendsAndPostsAndTheCycleIconOpensACycleWithPosts() {
        val now = System.currentTimeMillis()
        // Mei's trend of today, with three pictures, and an older one.
        server.state.trends.add(JsonParser.parseString("""{"id":1,"name":"10002","content":"a","images":["p1","p2","p3"],"time":${now - 3 * 86_400_000L}}""").asJsonObject)
        server.state.trends.add(JsonParser.parseString("""{"id":2,"name":"10002","content":"b","images":["p4","p5","p6"],"time":$now}""").asJsonObject)
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        val view = friends.requireView()
        val trends = view.findViewById<TextView>(R.id.tv_dynamic_num)
        val cycles = view.findViewById<TextView>(R.id.tv_cycle_num)
        // "+1" means only trend 2, dated now, was counted.
        waitUntil("the quick join") { trends.text == "+1" }
        assertEquals(View.VISIBLE, trends.visibility)
        // No posts: no "+0", and the cycle icon has no cycle to open.
        assertEquals(View.GONE, cycles.visibility)
        view.findViewById<View>(R.id.iv_cycle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A null next intent shows the icon started nothing.
        assertNull(shadowOf(home).nextStartedActivity)

        // Mei posts in the food cycle; the page pulled down.
        server.state.products.add(JsonParser.parseString(
            """{"id":${++server.state.lastProductId},"name":"10002","productType":1,"topicId":2,"text":"面条","coverUrl":"c1","price":0,"previewSize":15,"createTimestamp":${now / 1000}}"""
        ).asJsonObject)
        view.findViewById<SmartRefreshLayout>(R.id.refresh_view).autoRefresh()
        // Two seconds on the looper let the refresh layout's animation and its reload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil("the post counted") { cycles.text == "+1" }
        view.findViewById<View>(R.id.iv_cycle).performClick()
        val cycle = shadowOf(home).nextStartedActivity
        assertEquals("com.dorvilio.cycle.activity.CycleHomeActivity", cycle.component!!.className)
        // cycleId 2 matches the topicId 2 given to the post.
        assertEquals(2, cycle.getIntExtra("cycleId", 0))
    }
}
