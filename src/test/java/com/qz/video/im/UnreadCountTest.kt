/*
 * Checks the unread badges on the friend tab's message icon and on the Mine tab's message entry.
 * Letters and secretary messages add up to one count, which shows as 99+ above 99, and with
 * nothing unread both badges are gone. badges opens both tabs and returns their count views, which
 * the tests then poll.
 */
package com.qz.video.im

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class UnreadCountTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The friend tab's badge on its message icon, then the Mine tab's on its message entry. */
    private fun badges(home: HomeTabActivity): List<TextView> {
        val friends = HomeStart.openFriendTab(home).requireView().findViewById<TextView>(R.id.tv_count)
        // A real sleep and then an idle let work posted from other threads reach the main looper
        // before the tab switch.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.findFragmentByTag("home_tab_3")!!.requireView().findViewById<TextView>(R.id.tv_count)
        return listOf(friends, mine)
    }

    @Test
    fun lettersAndNoticesAddUpAndAbove99Show99Plus() {
        // 88 letters and the 12 secretary messages never loaded.
        repeat(88) { server.sendLetter("10002", "10001", "信 $it") }
        val shown = badges(HomeStart.openHome(server))
        // 88 + 12 = 100, which is more than 99, so both badges read 99+.
        waitUntil("the counts") { shown.all { it.visibility == View.VISIBLE && it.text.toString() == "99+" } }
    }

    @Test
    fun noneHidesTheBadges() {
        // With group "1" removed from the server state and no letters sent, nothing counts as
        // unread.
        server.state.messageGroups.remove("1")
        val shown = badges(HomeStart.openHome(server))
        // The wait gives the counts time to arrive, so GONE is not just the state from before
        // loading.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(View.GONE, View.GONE), shown.map { it.visibility })
    }
}
