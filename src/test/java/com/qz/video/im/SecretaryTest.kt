package com.qz.video.im

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.furolive.im.view.IMChatRoomListView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SecretaryTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun theSecretaryIsReachedFromTheMessageIconAndShowsOldestFirst() {
        val home = HomeStart.openHome(server)
        val friends = HomeStart.openFriendTab(home)
        friends.requireView().findViewById<View>(R.id.msg_view).performClick()
        val chats = shadowOf(home).nextStartedActivity
        val centre = Robolectric.buildActivity(ChatRoomListActivity::class.java, chats).create().start().resume().get()
        val groups = await { centre.findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view) }
        waitUntil("the message groups") { groups.adapter!!.itemCount == 3 }
        val row = groups.adapter!!.createViewHolder(groups, 0).also { groups.adapter!!.bindViewHolder(it, 0) }.itemView
        assertEquals("小秘书", (row as TextView).text.toString())
        row.performClick()

        val secretary = Robolectric.buildActivity(NewSecretaryActivity::class.java, shadowOf(centre).nextStartedActivity)
            .create().start().resume().get()
        assertEquals("小秘书", secretary.findViewById<TextView>(R.id.tv_common_title).text.toString())
        val list = secretary.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the messages") { list.adapter!!.itemCount == 2 }
        val texts = (list.adapter as SecretaryAdapter).data.map { it.content!!.data!!.text }
        assertEquals(listOf("欢迎来到这里", "今晚八点有新活动"), texts)
    }
}
