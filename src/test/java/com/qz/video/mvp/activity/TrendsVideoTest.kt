package com.qz.video.mvp.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.bean.FindEntity
import com.qz.video.mvp.activity.ClipFeed.later
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TrendsVideoTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** A swipe over the pages: up (negative) to the next, down to the one before. */
    private fun swipe(list: RecyclerView, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..5) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0))
    }

    @Test
    fun swipingLoadsNewerAndOlderTrendsAndLikeAndFollowAnswer() {
        HomeStart.openHome(server)
        // Six video trends; the fifth, of a user not followed, is the one opened.
        for (id in 1..6) {
            val name = if (id == 5) "10004" else "10006"
            server.state.trends.add(JsonParser.parseString("""{"id": $id, "name": "$name", "content": "", "images": [], "video": "static/find/1.mp4", "likes": ${if (id == 1) 4 else 0}}""").asJsonObject)
        }
        val opened = Gson().fromJson("""{"tid": 5, "userInfo": {"name": "10004"}, "video": "${server.url()}static/find/1.mp4"}""", FindEntity::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), TrendsVideoActivity::class.java).putExtra("trandData", opened)
        val screen = Robolectric.buildActivity(TrendsVideoActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        fun page(position: Int) = list.findViewHolderForAdapterPosition(position)?.itemView
        fun shown() = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

        // It opens on the trend given, the earlier ones after it; the video plays once prepared.
        waitUntil("the trend playing", later { list.adapter!!.itemCount == 4 && page(0)?.findViewById<View>(R.id.cover_image)?.visibility == View.GONE })

        // Following its author hides the button.
        val follow = page(0)!!.findViewById<View>(R.id.add_attention)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        waitUntil("the follow", later { follow.visibility == View.GONE })
        assertTrue(server.state.home.followed("10001").contains("10004"))

        // Swiping to the first loads the one published after it.
        swipe(list, list.height * 0.6f)
        waitUntil("the newer trend", later { list.adapter!!.itemCount == 5 })

        // Swiping on to the last loads the earlier one.
        for (i in 2..4) {
            swipe(list, -list.height * 0.6f)
            waitUntil("page $i", later { shown() == i })
        }
        waitUntil("the older trend", later { list.adapter!!.itemCount == 6 })

        // A like on the earliest trend shows the server's count.
        swipe(list, -list.height * 0.6f)
        waitUntil("the last page", later { shown() == 5 })
        val praise = page(5)!!.findViewById<TextView>(R.id.praise)
        assertEquals("4", praise.text.toString())
        praise.performClick()
        waitUntil("the like", later { praise.text.toString() == "5" })
        assertEquals("10001", server.state.trends[0].getAsJsonArray("likedBy")[0].asString)
    }
}
