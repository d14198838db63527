/*
 * Checks the secretary screen reached through the friend tab's message icon. It shows the newest
 * page of ten messages, a pull down adds an older page of two above them, and a pull after the
 * last page leaves the list and the spinner unchanged. A second test starts the screen directly
 * with only a group-name extra and expects an error toast and a finishing screen. Row texts are
 * read from the adapter's data rather than from views.
 */
package com.qz.video.im

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.furolive.im.view.IMChatRoomListView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SecretaryTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * The text comes straight from the adapter's data, and the !! make a row with no content or no
     * data fail the test.
     */
    private fun texts(list: RecyclerView) = (list.adapter as SecretaryAdapter).data.map { it.content!!.data!!.text }

    private fun pull(refresh: SmartRefreshLayout) {
        refresh.autoRefresh()
        // autoRefresh only starts the pull, and idling two seconds of main-looper time lets its
        // posted steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun theSecretaryShowsItsNewestPageAndOlderPagesAbove() {
        val home = HomeStart.openHome(server)
        MessageCentre.clearStore()
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.msg_view).performClick()
        // The centre is built from the intent the friend tab started, not by the Mine-tab route
        // that MessageCentre.open takes.
        val centre = Robolectric.buildActivity(ChatRoomListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val groups = await { centre.findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view) }
        waitUntil("the message groups") { groups.adapter!!.itemCount == 6 }
        // Row 0 is the first group, and its tap starts the screen that is built next.
        MessageCentre.rows(groups)[0].performClick()

        val secretary = Robolectric.buildActivity(NewSecretaryActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        assertEquals("小秘书", secretary.findViewById<TextView>(R.id.tv_common_title).text.toString())
        val list = secretary.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the newest page") { list.adapter!!.itemCount == 10 }
        assertEquals("新的礼物已上架", texts(list).first())
        assertEquals("今晚八点有新活动", texts(list).last())

        // Pulling down adds the older page above.
        val refresh = secretary.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        pull(refresh)
        waitUntil("the older page") { list.adapter!!.itemCount == 12 }
        // 10 + 2 = 12: the two older messages come first and the former first row is now third.
        assertEquals(listOf("欢迎来到这里", "签到领取今日奖励", "新的礼物已上架"), texts(list).take(3))
        waitUntil("the spinner stopped") {
            // The spinner's finish runs on the main looper, so each check idles 100 ms of it
            // before reading the state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            refresh.state == RefreshState.None
        }

        // After the last page a pull asks for nothing and the spinner stops.
        pull(refresh)
        // A real sleep before idling gives work on other threads time to post its result.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.None, refresh.state)
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("欢迎来到这里", texts(list).first())
    }

    @Test
    fun withoutAGroupTheScreenShowsAnErrorAndCloses() {
        HomeStart.pointAt(server)
        val app = RuntimeEnvironment.getApplication()
        // The intent carries only the name extra and no group.
        val intent = Intent(app, NewSecretaryActivity::class.java).putExtra("extra_message_group_name", "小秘书")
        val secretary = Robolectric.buildActivity(NewSecretaryActivity::class.java, intent).setup().get()
        // msg_error is read from resources, so the check follows the string's value.
        assertEquals(app.getString(R.string.msg_error), ShadowToast.getTextOfLatestToast())
        assertTrue(secretary.isFinishing)
    }
}
