package com.qz.video.activity.live

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.bean.solo.AnchorAcceptSoloEntity2
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.adapter.base.recycler.CommonRcvAdapter
import com.qz.video.bean.socket.NewComment
import com.well.model.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveSoloRoomChatTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Another device of the user joins the room chat vid. */
    private fun device(name: String, vid: String): WebSocket {
        val socket = OkHttpClient().newWebSocket(Request.Builder().url("ws://127.0.0.1:${server.socket.port()}/").build(), object : WebSocketListener() {})
        socket.send("""{"type":"join","data":{"vid":"$vid","sessionid":"${server.state.issue(name)}"}}""")
        return socket
    }

    @Test
    fun roomChatFillsTheRowCountsAndListsComments() {
        val solo = SoloStart.openAsCaller(server).get()
        val vid = solo.intent.getParcelableExtra<AnchorAcceptSoloEntity2>("data")!!.vid
        val row = solo.findViewById<RecyclerView>(R.id.watching_user_rv)
        val count = solo.findViewById<TextView>(R.id.player_watch_info_count_tv)
        waitUntil("join_ok") { row.adapter!!.itemCount == 1 && count.text.contains("1") }

        // Another user joins: the row and the count grow, and the contribution is the anchor's.
        val other = device("10003", vid)
        waitUntil("the joined user") { row.adapter!!.itemCount == 2 && count.text.contains("2") }
        val coins = server.state.giftRecords.filter { it.get("receiver").asString == "10002" }.sumOf { it.get("coins").asLong }
        assertEquals(solo.getString(R.string.contribute_value, coins), solo.findViewById<TextView>(R.id.rice_roll_count_tv).text.toString())

        // Comments list newest at the bottom (index 0 of the reversed list).
        val comments = solo.findViewById<RecyclerView>(R.id.video_comment_lv).adapter as CommonRcvAdapter<NewComment>
        other.send("""{"type":"comment","data":{"content":"hi"}}""")
        other.send("""{"type":"comment","data":{"content":"there"}}""")
        waitUntil("the comments") { comments.list.size == 2 }
        assertEquals(listOf("there", "hi"), comments.list.map { it.content })

        // The user's own comments from another device: not repeated unless of type 2; that device is not added to the row.
        val mine = device("10001", vid)
        mine.send("""{"type":"comment","data":{"content":"mine"}}""")
        mine.send("""{"type":"comment","data":{"content":"mine, type 2","type":2}}""")
        waitUntil("the type-2 comment") { comments.list.size == 3 }
        assertEquals(listOf("mine, type 2", "there", "hi"), comments.list.map { it.content })
        assertEquals(2, row.adapter!!.itemCount)

        // The room's game posts as "0": its "(斗地主)" lines are hidden.
        server.gameComment(vid, "(斗地主) 王炸")
        server.gameComment(vid, "欢迎")
        waitUntil("the game's comment") { comments.list.size == 4 }
        assertEquals("欢迎", comments.list[0].content)

        // The other user leaves.
        other.close(1000, "leave")
        waitUntil("the leave") { row.adapter!!.itemCount == 1 }
        mine.close(1000, "leave")
    }
}
