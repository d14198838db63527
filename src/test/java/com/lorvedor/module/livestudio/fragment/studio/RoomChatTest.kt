/*
 * Tests a watched room's chat against a per-test stub server. It covers the input panel, refusals
 * of blank text and listed words, other watchers' join and comment rows with their badges, replies
 * through a clickable name span, the world loudspeaker, emoji and preset comments, and the prompts
 * shown to a watcher who does not follow. Other users' actions are injected by posting as them to
 * the server. Rows are read from LiveStudioMessageAdapter's data, and drawn() creates and binds a
 * fresh view holder so a row's rendered text can be read without layout. write() types, taps send
 * and lets 300 ms pass, so the panel reacts before the next step.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.adapter.message.LiveStudioMessageAdapter
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RoomChatTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The room of the followed live; unfollowed just before the tap. */
    private fun openRoom(unfollow: Boolean = false) =
        HomeStart.openRoomOnChannel(server) { if (unfollow) server.state.home.followed("10001").remove("10006") }

    private fun post(user: String, path: String, vararg params: Pair<String, String>) = HomeStart.postAs(server, user, path, *params)

    /**
     * Moves the main looper 300 ms forward, running the delayed UI work that falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))

    private fun panel(room: LiveStudioFragment) = room.binding!!.inputPanelView

    private fun editor(room: LiveStudioFragment) = panel(room).findViewById<EditText>(R.id.et_editor)

    /**
     * Reads the adapter's data, so rows count even when they have not been laid out.
     */
    private fun rows(room: LiveStudioFragment) =
        (room.requireView().findViewById<RecyclerView>(R.id.live_studio_message_list).adapter as LiveStudioMessageAdapter).data

    /** The list's row at index as drawn: its text, or with id another of its views. */
    private fun drawn(room: LiveStudioFragment, index: Int, id: Int = R.id.comment_content_tv): TextView {
        val list = room.requireView().findViewById<RecyclerView>(R.id.live_studio_message_list)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The cast below is unchecked because BaseQuickAdapter is held with star projections; the
        // fresh holder never enters the list.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(index))
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, index)
        return holder.itemView.findViewById(id)
    }

    private fun write(room: LiveStudioFragment, text: String) {
        editor(room).setText(text)
        panel(room).findViewById<View>(R.id.btn_send).performClick()
        idle()
    }

    @Test
    fun aCommentGoesToTheRoomButNotBlankOrWithAListedWord() {
        val room = openRoom()
        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        assertEquals(View.VISIBLE, panel(room).findViewById<View>(R.id.view_root).visibility)
        assertEquals("说点什么...", editor(room).hint.toString())

        // Neither this send nor the next one adds a row: later the list holds only the one valid
        // comment.
        write(room, "   ")
        write(room, "这是违禁词")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "内容包含违规字符，请修改后重试" }

        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        editor(room).setText("主播晚上好")
        // This time the comment goes out through the keyboard's send action instead of the button.
        editor(room).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        waitUntil("the comment in the list") { rows(room).any { it.content == "主播晚上好" } }
        assertEquals(listOf("主播晚上好"), rows(room).map { it.content })
        // The row carries the current user, 10001.
        assertEquals("10001", rows(room)[0].name)
    }

    @Test
    fun anotherWatchersJoinAndCommentShowWithTheirBadgesAndATapRepliesToIt() {
        // 10002 gets vip 5 and noble 3, and 10005 gets noble 3.
        server.state.users["10002"]!!.apply { addProperty("vipLevel", 5); addProperty("nobleLevel", 3) }
        server.state.users["10005"]!!.addProperty("nobleLevel", 3)
        val room = openRoom()
        post("10002", "live/watchStart", "vid" to "v10003")
        post("10002", "live/sendComment", "vid" to "v10003", "content" to "大家好")
        post("10005", "live/watchStart", "vid" to "v10003")
        post("10005", "live/sendComment", "vid" to "v10003", "content" to "我是谁")
        // Two joins and two comments make four rows, in the order posted: joins have type 1 and
        // comments type 0.
        waitUntil("the joins and comments") { rows(room).size == 4 }
        assertEquals(listOf(1, 0, 1, 0), rows(room).map { it.type })

        // 10002 (vip 5, noble 3, guard 2, a fan of 10006): its badges; the stealth 10005 as the mystery man, without any.
        val join = drawn(room, 0).text.toString()
        assertTrue(join, join.contains("进入了直播间"))
        val comment = drawn(room, 1).text.toString()
        // The badges render as the "nl " and "fa" markers before the comment text.
        assertTrue(comment, comment.contains("nl ") && comment.contains("fa") && comment.endsWith("大家好"))
        assertTrue(drawn(room, 2).text.startsWith("神秘人"))
        val mystery = drawn(room, 3).text.toString()
        assertFalse(mystery, mystery.contains("nl ") || mystery.contains("fa"))

        // A tap on the comment's text answers its writer; closing the panel drops the target.
        val text = drawn(room, 1)
        (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.ClickableSpan::class.java).single().onClick(text)
        idle()
        // The hint becomes "@" plus the writer's nickname.
        assertEquals("@Mei", editor(room).hint.toString())
        write(room, "欢迎")
        waitUntil("the reply") { rows(room).size == 5 }
        // The reply row carries an "@" and ends with the reply text after a colon.
        assertTrue(drawn(room, 4).text.toString(), drawn(room, 4).text.endsWith(":欢迎") && drawn(room, 4).text.contains("@"))
        room.onItemClick(text, rows(room)[1])
        idle()
        panel(room).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        // After the panel closes, the hint is back to the default text, so the target has been
        // dropped.
        assertEquals("说点什么...", editor(room).hint.toString())
        write(room, "再见")
        waitUntil("the plain comment") { rows(room).size == 6 }
        // The plain comment carries no "@".
        assertFalse(drawn(room, 5).text.contains("@"))
    }

    @Test
    fun aReplyToFangsCommentNamesHerInTheRowAndAtTheServer() {
        val room = openRoom()
        post("10102", "live/sendComment", "vid" to "v10003", "content" to "晚上好")
        waitUntil("Fang's comment") { rows(room).size == 1 }
        val text = drawn(room, 0)
        (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.ClickableSpan::class.java).single().onClick(text)
        idle()
        write(room, "你好")
        waitUntil("the reply") { rows(room).size == 2 }
        // The reply row names the writer after "@" and before the text.
        assertTrue(drawn(room, 1).text.toString(), drawn(room, 1).text.endsWith("@Fang:你好"))
        val kept = server.state.liveComments.last()
        // The comment stored on the server keeps the target's id and nickname as separate fields.
        assertEquals("10102" to "Fang", kept.get("replyTargetName").asString to kept.get("replyTargetNickname").asString)
    }

    @Test
    fun theWorldLoudspeakerEmojiAndPresetComments() {
        val room = openRoom()
        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        // The world channel: its hint, the text cut to its length, the loudspeaker sent or refused with the server's word.
        editor(room).setText("一".repeat(40))
        panel(room).findViewById<View>(R.id.rb_world).performClick()
        assertEquals("发送世界喇叭", editor(room).hint.toString())
        assertEquals(30, editor(room).text.length)
        write(room, "世界你好")
        waitUntil("the loudspeaker sent") { ShadowToast.getTextOfLatestToast() == "世界喇叭发送成功" }
        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        panel(room).findViewById<View>(R.id.rb_world).performClick()
        // The server's refusal text reaches the toast unchanged.
        write(room, "违禁喇叭")
        waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "世界喇叭内容包含违规字符" }

        // Emoji: inserted at the cursor, one character deleted; a preset comment goes out at once.
        room.requireView().findViewById<View>(R.id.tv_live_studio_comment).performClick()
        idle()
        // Switches back to the public channel so the rest goes to the room.
        panel(room).findViewById<View>(R.id.rb_public).performClick()
        editor(room).setText("ab")
        // The cursor sits between "a" and "b", so the emoji must land in the middle.
        editor(room).setSelection(1)
        panel(room).findViewById<View>(R.id.iv_switch).performClick()
        val emojis = panel(room).findViewById<RecyclerView>(R.id.recycler_view_emoji).adapter as BaseQuickAdapter<*, *>
        waitUntil("the emoji grid") { emojis.data.isNotEmpty() }
        // Fires the grid's click for emoji 0 directly.
        emojis.getOnItemClickListener()!!.onItemClick(emojis, panel(room), 0)
        val inserted = editor(room).text.toString()
        assertTrue(inserted, inserted.length > 2 && inserted.startsWith("a") && inserted.endsWith("b"))
        // One delete removes everything the emoji inserted, bringing the text back to "ab".
        panel(room).findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("ab", editor(room).text.toString())
        val presets = panel(room).findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("主播好", "来了来了"), presets.data)
        // A tap on preset 0 sends it without the send button.
        presets.getOnItemClickListener()!!.onItemClick(presets, panel(room), 0)
        waitUntil("the preset comment") { rows(room).any { it.content == "主播好" } }
    }

    @Test
    fun aWatcherWhoDoesNotFollowIsAskedToFollowAndToWrite() {
        val room = openRoom(unfollow = true)
        // The two prompts are the only rows.
        waitUntil("the prompts") { rows(room).size == 2 }
        assertEquals("喜欢主播就关注一下吧", drawn(room, 0).text.toString())
        assertEquals("和主播聊聊天吧", drawn(room, 1).text.toString())
        // The follow button in prompt 0 follows the anchor on the server; the same view id in
        // prompt 1 opens the input panel.
        drawn(room, 0, R.id.local_attention).performClick()
        waitUntil("the anchor followed") { "10006" in server.state.home.followed("10001") }
        drawn(room, 1, R.id.local_attention).performClick()
        idle()
        assertEquals(View.VISIBLE, panel(room).findViewById<View>(R.id.view_root).visibility)
    }
}
