/*
 * Runs UserActivity for user 10002 against a StubServer, started as its callers would start it.
 * The test waits for the profile to load, then follows the user. It checks both the reloaded fan
 * count and the server's follow list, then opens the video tab and compares the adapter's image
 * URLs with the server's address. JUnit makes a fresh instance, and so a fresh server, for each
 * test, and stops that server after the test.
 */
package com.qz.video.activity_new.activity.userInfo

import android.content.Intent
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.adapter_new.NewUserCenterRvAdapter
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun anotherUsersPageFollowsAndShowsTheirImages() {
        val home = HomeStart.openHome(server)
        // Nothing in the app opens this page yet: it is started as its callers would, with the user's id.
        val intent = Intent(home, UserActivity::class.java).putExtra("extra_user_id", "10002")
        val page = Robolectric.buildActivity(UserActivity::class.java, intent).setup().get()
        val fans = page.findViewById<TextView>(R.id.tv_user_fans)
        // The nickname appearing shows the profile request has finished, so the fan count read
        // next is the loaded one, not a placeholder.
        waitUntil("the profile") { page.findViewById<TextView>(R.id.tv_mine_nickname).text.toString() == "Mei" }
        assertEquals("0", fans.text.toString())
        val follow = page.findViewById<CheckedTextView>(R.id.tv_follow_state)
        assertEquals(View.VISIBLE, follow.visibility)
        assertFalse(follow.isChecked)

        // Following goes to the server, and the reloaded page counts the new fan.
        follow.performClick()
        // Waiting for both the check and a count of "1" means the page was reloaded after the
        // follow, not just that the button toggled.
        waitUntil("followed") { follow.isChecked && fans.text.toString() == "1" }
        // This is the server side of the follow: the follow list of user 10001 now holds 10002.
        assertTrue(server.state.home.followed("10001").contains("10002"))

        // The video tab lists the user's personal images.
        page.findViewById<View>(R.id.ll_user_video_tab).performClick()
        val adapter = page.findViewById<RecyclerView>(R.id.rv_data_list).adapter as NewUserCenterRvAdapter
        waitUntil("the images") { adapter.data.size == 2 }
        // The expected URL is built from server.url(), so it holds whatever address this run's
        // server got.
        assertEquals(server.url() + "static/album/10002-1.png", adapter.data[0])
    }
}
