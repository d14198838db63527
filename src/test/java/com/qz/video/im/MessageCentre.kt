package com.qz.video.im

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brivatix.ui.view.RefreshView
import com.furolive.im.view.IMChatRoomListView
import com.lorvedor.sdk.im.AppDatabase
import com.lorvedor.sdk.im.EVIMClient
import com.lorvedor.sdk.im.room.dao.UserChatContentDao
import com.lorvedor.sdk.im.annotation.EVIMChatMessageType
import com.lorvedor.sdk.im.annotation.EVIMUnknownMessageType
import com.lorvedor.sdk.im.entity.EVIMChatMessageEntity
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.well.model.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StubServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The message centre's tests: the user's IM channel, the Mine tab's message entry, the list's rows. */
object MessageCentre {
    /** What the IM client passed on: letters and unknown messages. */
    class Heard {
        val letters = CopyOnWriteArrayList<EVIMChatMessageEntity>()
        val unknown = CopyOnWriteArrayList<String?>()

        @EVIMChatMessageType
        fun onLetter(letter: EVIMChatMessageEntity) {
            letters.add(letter)
        }

        @EVIMUnknownMessageType
        fun onUnknown(data: String?) {
            unknown.add(data)
        }
    }

    /** The IM store as a new install has it: what a test before this one received (this JVM's process goes on) is gone. */
    fun clearStore() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!.writableDatabase.delete(UserChatContentDao.TABLE, null, null)
    }

    /**
     * The launch's socket asked for its address before the test pointed the app at the server: its retry, 15 s on,
     * connects there.
     */
    fun connect(server: StubServer): Heard {
        clearStore()
        val heard = Heard()
        EVIMClient.getInstance().messageMonitor.register(heard)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        // A malformed message, until one reaches the user's channel: it is passed on as unknown.
        waitUntil("the user's channel") { server.socket.publish("im-10001", "{\"module\":") > 0 }
        waitUntil("the malformed message passed on") { heard.unknown.isNotEmpty() }
        return heard
    }

    /** Another user sends the user a letter; waits until the app has it. */
    fun receive(server: StubServer, heard: Heard, from: String, text: String) {
        val before = heard.letters.size
        server.sendLetter(from, "10001", text)
        waitUntil("the letter") { heard.letters.size > before }
    }

    /** Mine tab → the message entry: the message centre it starts. */
    fun open(home: HomeTabActivity): ActivityController<ChatRoomListActivity> {
        home.findViewById<LinearLayout>(R.id.home_tab_bar).getChildAt(3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.findFragmentByTag("home_tab_3")!!.requireView().findViewById<View>(R.id.ll_message).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ChatRoomListActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ChatRoomListActivity::class.java, next).setup()
    }

    fun list(centre: ChatRoomListActivity): IMChatRoomListView = await { centre.findViewById<IMChatRoomListView>(R.id.im_chat_room_list_view) }

    /** The list's rows as shown. */
    fun rows(list: IMChatRoomListView): List<TextView> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView as TextView
        }
    }

    fun texts(list: IMChatRoomListView) = rows(list).map { it.text.toString() }

    /** Pulls the list down. */
    fun pull(centre: ChatRoomListActivity) {
        centre.findViewById<RefreshView>(R.id.refresh_view).autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
