/*
 * Follows the friend tab's message centre to the list of people who sent 10001 a seek, against a
 * stub server. The list is read from the pager's adapter and the rows' views. The message row is
 * bound by hand and clicked, and the seek screen is built from the captured intent. The test then
 * checks the title's total, the 20 rows of the first page, the next page loaded on scrolling to
 * the end, and the user screen a row opens.
 */
package com.lorvedor.module.livestudio.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.furolive.im.view.IMChatRoomListView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.im.ChatRoomListActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MySeekListTest {
    /**
     * JUnit builds a new instance of the class for each test, so each gets its own stub server,
     * shut in stop().
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theSeekGroupListsTheSeekersWithTheirTotalTwentyAPageAndARowOpensTheUser() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.msg_view).performClick()
        // Built from the intent the message button started, through create, start and resume only.
        val centre = Robolectric.buildActivity(ChatRoomListActivity::class.java, shadowOf(home).nextStartedActivity).create().start().resume().get()
        val groups = await { centre.findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view) }
        // Waits for six message groups. Group 4 is bound by hand through the adapter and clicked
        // to open the seek list.
        waitUntil("the message groups") { groups.adapter!!.itemCount == 6 }
        val row = groups.adapter!!.createViewHolder(groups, groups.adapter!!.getItemViewType(4)).also { groups.adapter!!.bindViewHolder(it, 4) }.itemView
        row.performClick()

        val seek = Robolectric.buildActivity(MySeekListActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val bar = seek.findViewById<ViewGroup>(R.id.custom_tool_bar)
        // The title is the toolbar's second child and carries the total of 22 seekers.
        waitUntil("the title") { (bar.getChildAt(1) as? TextView)?.text == "给我觅心的人(22)" }
        val list = seek.supportFragmentManager.findFragmentById(R.id.fragment_view)!!.requireView() as RecyclerView
        // The first page holds 20 rows.
        waitUntil("the seekers") { list.adapter!!.itemCount == 20 }
        // Scrolled to the end: the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Scrolling far past the end triggers the next page, bringing 20 + 2 = 22 rows.
        list.scrollBy(0, 100_000)
        waitUntil("the next seekers") { list.adapter!!.itemCount == 22 }
        list.scrollToPosition(0)
        // After scrolling back, each poll idles the looper a second until row 0 has a laid-out
        // view.
        val first = HomeStart.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); list.findViewHolderForAdapterPosition(0)?.itemView }
        first.performClick()
        val user = shadowOf(seek).nextStartedActivity
        assertEquals("com.qz.video.activity_new.UserCenterActivity", user.component!!.className)
        // The first row opens the user centre for 10002.
        assertEquals("10002", user.getStringExtra("extra_user_id"))
    }
}
