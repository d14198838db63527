/*
 * Exercises the comment dialog of a cycle post end to end against a stub server under Robolectric.
 * One post is seeded with two top-level comments and a reply, and the test keeps that JSON array
 * to see what the app writes back. Each step depends on the one before: opening the dialog,
 * sending a comment, expanding a comment's replies, replying, then deleting the reply and the own
 * comment, with adapter positions shifting as rows are added.
 */
package com.dorvilio.cycle

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.dialog.CycleCommentDialog
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CycleCommentsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Parent 0 marks a top-level comment; any other value is the id of the comment replied to, as
     * the reply check with parent 1003 below shows.
     */
    private fun comment(id: Int, parent: Int, name: String, content: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("parent", parent)
        addProperty("name", name)
        addProperty("content", content)
        addProperty("createTimestamp", 0)
    }

    @Test
    fun commentsRepliesAndDeletingOnesOwn() {
        // The comments are added to the post's JSON in place, and the array read back below is
        // where the server's writes are checked.
        val post = CyclePosts.add(server, "10002", 1, "山间小路")
        post.add("comments", JsonArray().apply {
            add(comment(1001, 0, "10002", "第一"))
            add(comment(1002, 1001, "10004", "同感"))
            add(comment(1003, 0, "10004", "真美"))
        })
        val comments = post.getAsJsonArray("comments")

        val (home, page) = CyclePosts.openPage(server)
        // The await below takes any list fragment with a view and data, not one at a fixed index.
        page.mBinding.viewPager.currentItem = 1
        val list = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<CycleProductFragment>()
                .firstOrNull { it.view != null && (it.mBinding.rvCycle.adapter as CycleProductAdapter).data.isNotEmpty() }
        }
        waitUntil("the row") { list.mBinding.rvCycle.findViewHolderForAdapterPosition(0) != null }
        val row = list.mBinding.rvCycle.findViewHolderForAdapterPosition(0)!!.itemView
        // The row counts 3, reply 1002 included, while the dialog lists only the two top-level
        // comments.
        assertEquals("3", row.findViewById<TextView>(R.id.tv_comment).text.toString())

        // The post's comments, newest first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.findViewById<View>(R.id.tv_comment).performClick()
        val dialog = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CycleCommentDialog && it.view != null } as CycleCommentDialog? }
        val adapter = dialog.commentAdapter!!
        // Top level only, newest first: 1003 before 1001, with reply 1002 hidden until its comment
        // is expanded.
        waitUntil("the comments") { adapter.data.map { it.content } == listOf("真美", "第一") }
        val input = dialog.requireView().findViewById<EditText>(R.id.et_reply_comment)
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_comment)

        // An empty send posts nothing; a comment goes to the server and the count rises.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The condition is already true, so this only gives the empty send a turn before the
        // server's array is checked to still hold 3.
        waitUntil("idle") { true }
        assertEquals(3, comments.size())
        input.setText("好看")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil("the new comment") { adapter.data.map { it.content } == listOf("好看", "真美", "第一") }
        waitUntil("the count") { row.findViewById<TextView>(R.id.tv_comment).text.toString() == "4" }
        // The new comment is appended to the server's array under the test's own user, 10001.
        assertEquals("10001", comments.last().asJsonObject.get("name").asString)

        // "More" loads a comment's replies; a tap replies to it.
        waitUntil("the rows") { rows.findViewHolderForAdapterPosition(2) != null }
        // Position 2 is now 第一, since 好看 sits at 0 and 真美 at 1; its more link loads reply 1002.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        waitUntil("the replies") { adapter.data[2].expanded && adapter.data[2].replyList.map { it.content } == listOf("同感") }
        // Tapping position 1, 真美 with id 1003, makes it the reply target, so the next send goes
        // out with parent 1003.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, rows, 1)
        input.setText("是啊")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil("the reply") { comments.any { it.asJsonObject.get("content").asString == "是啊" && it.asJsonObject.get("parent").asInt == 1003 } }
        waitUntil("the reply shown") { adapter.data[1].replyList.map { it.content } == listOf("是啊") }

        // Deleting one's own reply takes it off its comment.
        waitUntil("the reply row") { rows.findViewHolderForAdapterPosition(1) != null }
        // Replies live in a recycler nested inside the comment row, so the reply's delete button
        // is found through that inner recycler's holder.
        val replies = rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rv_reply)
        waitUntil("the reply's row") { replies.findViewHolderForAdapterPosition(0) != null }
        replies.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reply_delete).performClick()
        waitUntil("the reply deleted") { comments.none { it.asJsonObject.get("content").asString == "是啊" } }
        assertEquals(emptyList<String>(), adapter.data[1].replyList.map { it.content })

        // Deleting one's own comment lowers the count.
        val mine = adapter.data.indexOfFirst { it.content == "好看" }
        waitUntil("the own row") { rows.findViewHolderForAdapterPosition(mine) != null }
        // After this the count goes from 4 back to 3 and the dialog keeps only 真美 and 第一, the
        // reply having been deleted already.
        rows.findViewHolderForAdapterPosition(mine)!!.itemView.findViewById<View>(R.id.author_delete).performClick()
        waitUntil("the comment deleted") { comments.none { it.asJsonObject.get("content").asString == "好看" } }
        waitUntil("the count lowered") { row.findViewById<TextView>(R.id.tv_comment).text.toString() == "3" && adapter.data.size == 2 }
    }
}
