/*
 * Covers three anchor-side screens: the task badge driven by the room's channel messages, a stop
 * the server refuses, and the beauty panel on the prepare screen. Each test opens the streamer on
 * a fresh StubServer; the task test publishes custom messages straight to the live's channel and
 * waits on the views they change, while the other two click through dialogs and read toasts and
 * view states.
 */
package com.lorvedor.module.livestudio.activity

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.dialog.CustomCenterDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.dialog.AnchorLiveEndDialog
import com.lorvedor.module.livestudio.fragment.AnchorTaskFragment
import com.lorvedor.module.livestudio.fragment.beauty.BeautyAllFragment
import com.lorvedor.module.livestudio.fragment.studio.LivePrepareFragment
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StreamerTasksTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Wraps a payload as a custom-type socket message; data is placed raw, so it must itself be
     * JSON.
     */
    private fun custom(data: String) = """{"type":"custom","data":$data}"""

    @Test
    fun theRoomsTaskMessageForThisAnchorShowsItsTasksAndATapListsThem() {
        val home = HomeStart.openHome(server)
        HomeStart.openSocket(home)
        // Under Robolectric, StreamerActivity.start only records the intent on home, so the screen
        // is built from shadowOf(home).nextStartedActivity, keeping whatever extras start put in
        // it.
        StreamerActivity.start(home)
        val streamer = HomeStart.goLive(Robolectric.buildActivity(StreamerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get())
        val channel = "live-" + streamer.studioEntity!!.vid
        // Publishing before the screen has subscribed to live-<vid> would lose the messages.
        waitUntil("the room's channel") { server.socket.subscribers(channel) == 1 }
        val tasks = streamer.findViewById<View>(R.id.live_studio_author_assignment_view)
        val progress = tasks.findViewById<TextView>(R.id.tv_progress)
        val comments = streamer.findViewById<RecyclerView>(R.id.live_studio_comment_list_view)

        // Another anchor's task message, then a praise: once the praise shows, the first was read, and no tasks came.
        val shown = comments.adapter!!.itemCount
        server.socket.publish(channel, custom("""{"anchorTask":{"name":"10006"}}"""))
        // The praise goes second as a marker: once its row is added, the earlier task message was
        // processed too.
        server.socket.publish(channel, custom("""{"praiseMmd":{"content":"赞"}}"""))
        waitUntil("the praise") { comments.adapter!!.itemCount == shown + 1 }
        // About 400 ms of main-looper turns lets any loading the first message started finish, so
        // an empty progress really means no tasks came.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("", progress.text.toString())
        assertEquals(View.GONE, (progress.parent as View).visibility)

        // This anchor's: its tasks are loaded, the live's one done of two.
        server.socket.publish(channel, custom("""{"anchorTask":{"name":"10001"}}"""))
        // Only the message naming 10001, the anchor on this screen, loads its tasks; 1/2 is one
        // done of two.
        waitUntil("the tasks' progress") { progress.text.toString() == "1/2" }
        assertEquals(View.VISIBLE, (progress.parent as View).visibility)

        tasks.performClick()
        // The list sits in an AnchorTaskFragment inside the fragment tagged anchorTask; await gets
        // its view once it exists.
        val list = HomeStart.await {
            streamer.supportFragmentManager.findFragmentByTag("anchorTask")?.childFragmentManager?.fragments
                ?.filterIsInstance<AnchorTaskFragment>()?.firstOrNull()?.view as RecyclerView?
        }
        // Both checks are needed: the adapter may hold two items before the list has laid out two
        // children for getChildAt.
        waitUntil("the task list") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        val rows = (0 until 2).map { i ->
            list.getChildAt(i).let {
                it.findViewById<TextView>(R.id.tv_task_name).text.toString() + " " + it.findViewById<TextView>(R.id.tv_task_progress).text
            }
        }
        assertEquals(listOf("开播 1/1", "粉丝达到2人 0/2"), rows)
    }

    @Test
    fun aRefusedStopToastsAndStaysLive() {
        val streamer = HomeStart.goLive(HomeStart.openStreamer(server))
        // The live was ended on another device: the server refuses this stop.
        server.endLive("10001")
        streamer.onBackPressed()
        val ask = HomeStart.await { streamer.supportFragmentManager.fragments.filterIsInstance<CustomCenterDialog>().firstOrNull() }
        ask.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
        waitUntil("the stop refused") { ShadowToast.getTextOfLatestToast() == "结束直播失败" }
        // A refused stop keeps the living layout, shows no summary dialog and leaves the screen
        // open.
        assertEquals(View.VISIBLE, streamer.findViewById<View>(R.id.cl_living).visibility)
        assertTrue(streamer.supportFragmentManager.fragments.none { it is AnchorLiveEndDialog })
        assertFalse(streamer.isFinishing)
    }

    @Test
    fun theBeautyPanelsSwitchTurnsBeautyOnAndOffAndItsStickerListShowsAnEmptySlot() {
        val streamer = HomeStart.openStreamer(server)
        val prepare = streamer.supportFragmentManager.fragments.filterIsInstance<LivePrepareFragment>().single()
        streamer.findViewById<View>(R.id.live_pre_beauty).performClick()
        val panel = HomeStart.await { prepare.childFragmentManager.fragments.filterIsInstance<BeautyAllFragment>().firstOrNull()?.view }
        val state = panel.findViewById<TextView>(R.id.fragment_beauty_switch_state)
        val toggle = panel.findViewById<CompoundButton>(R.id.fragment_beauty_switch_toggle)
        assertEquals("美颜已关闭", state.text.toString())
        toggle.performClick()
        assertTrue(toggle.isChecked)
        assertEquals("美颜已开启", state.text.toString())
        toggle.performClick()
        assertEquals("美颜已关闭", state.text.toString())

        // The sticker list is awaited until it has laid out exactly one row, the empty slot.
        val stickers = HomeStart.await { panel.findViewById<RecyclerView>(R.id.rv_beauty)?.takeIf { it.childCount == 1 } }
        assertEquals("未添加", stickers.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
