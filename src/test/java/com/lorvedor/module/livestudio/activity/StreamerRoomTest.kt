package com.lorvedor.module.livestudio.activity

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatix.ui.dialog.ActionCustomDialog
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.dialog.ContributionListDialog
import com.lorvedor.module.livestudio.dialog.UserInfoDialog
import com.lorvedor.module.livestudio.dialog.WorldLoudspeakerTipsDialog
import com.lorvedor.module.livestudio.util.FansGroupUtils
import com.lorvedor.module.livestudio.view.LiveStudioWatcherListView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The anchor's room once live: what the room's messages show, and the anchor's controls in it. */
@RunWith(RobolectricTestRunner::class)
class StreamerRoomTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private lateinit var vid: String

    /** 10002 (with coins to give) a fan of 10001's group; 10001 live with the message socket open, on the room's channel. */
    private fun live(): StreamerActivity {
        server.state.users["10002"]!!.addProperty("ecoin", 1000)
        post("10002", "fans/joinFansGroup", "anchorId" to "10001", "level" to "1")
        val streamer = HomeStart.openStreamer(server)
        HomeStart.openSocket(streamer)
        HomeStart.goLive(streamer)
        vid = streamer.studioEntity!!.vid!!
        waitUntil("the room's channel") { server.socket.subscribers("live-$vid") == 1 }
        return streamer
    }

    private fun post(user: String, path: String, vararg params: Pair<String, String>) = HomeStart.postAs(server, user, path, *params)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun text(streamer: StreamerActivity, id: Int) = streamer.findViewById<TextView>(id).text.toString()

    private fun strip(streamer: StreamerActivity) =
        streamer.findViewById<LiveStudioWatcherListView>(R.id.live_studio_watcher_list_view).getMLiveStudioWatcherListAdapter()

    /** The texts a view shows, its own and its visible children's. */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the gift player has played (shown or since faded): its texts, hidden or not. */
    private fun played(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { played(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The comment list's row at index, drawn (a comment's text is drawn off the main thread). */
    private fun row(streamer: StreamerActivity, index: Int): View {
        val comments = streamer.findViewById<RecyclerView>(R.id.live_studio_comment_list_view)
        @Suppress("UNCHECKED_CAST") val adapter = comments.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(comments, adapter.getItemViewType(index))
        adapter.bindViewHolder(holder, index)
        return holder.itemView
    }

    private fun rows(streamer: StreamerActivity) = streamer.findViewById<RecyclerView>(R.id.live_studio_comment_list_view).adapter!!.itemCount

    private fun shows(streamer: StreamerActivity, index: Int, what: String) {
        val row = row(streamer, index)
        waitUntil("row $index showing $what") { texts(row).joinToString("").contains(what) }
    }

    @Test
    fun aCommentShowsItsWritersTitleIconAndBackground() {
        server.state.users["10002"]!!.apply { addProperty("titleId", 1); addProperty("commentBackgroundId", 1) }
        val streamer = live()
        waitUntil("the app's resources") { AppResources.getCommentBackgroundResource(1) != null }
        post("10002", "live/sendComment", "vid" to vid, "content" to "主播好")
        // The row as the list lays it out: the pictures load for its views' sizes.
        val list = streamer.findViewById<RecyclerView>(R.id.live_studio_comment_list_view)
        waitUntil("the title icon, the background and its icons") {
            idle()
            val row = list.findViewHolderForAdapterPosition(rows(streamer) - 1)?.itemView ?: return@waitUntil false
            row.findViewById<TextView>(R.id.tv_comment).text.startsWith("[UserLabel]") && row.findViewById<View>(R.id.rl_parent).background is BitmapDrawable &&
                row.findViewById<ImageView>(R.id.iv_top_right).drawable is BitmapDrawable && row.findViewById<ImageView>(R.id.iv_bottom_right).drawable is BitmapDrawable
        }
    }

    @Test
    fun theRoomShowsItsWatchersCommentsGiftsAndLevelUps() {
        val streamer = live()
        // A room whose anchor has fans: both channels, the public one showing.
        assertEquals(View.VISIBLE, streamer.findViewById<View>(R.id.comment_channel_container).visibility)
        assertEquals(View.VISIBLE, streamer.findViewById<View>(R.id.live_studio_comment_list_view).visibility)

        // A watcher comes in: the strip and the count.
        post("10002", "live/watchStart", "vid" to vid)
        waitUntil("the watcher in the strip") { strip(streamer).data.map { it.getName() } == listOf("10002") }
        waitUntil("the watcher count") { text(streamer, R.id.tv_watcher_count) == "1" }

        // A gift while the gift animations are switched off: its line, no play; switched on again, a gift plays. The rice balls count them.
        AppLocalConfig.isGiftAnimationSwitchOn = true
        post("10002", "gift/sendGift", "vid" to vid, "giftId" to "101", "number" to "2", "name" to "10001")
        waitUntil("the rice balls") { text(streamer, R.id.live_studio_contribution_view) == "20" }
        assertEquals(listOf("Mei 送出 棒棒糖 x2"), texts(row(streamer, rows(streamer) - 1)))
        val player = streamer.findViewById<ViewGroup>(R.id.gift_player_view)
        assertTrue(played(player).all { it.isEmpty() })
        AppLocalConfig.isGiftAnimationSwitchOn = false
        post("10002", "gift/sendGift", "vid" to vid, "giftId" to "101", "number" to "1", "name" to "10001")
        waitUntil("the gift played") { played(player).any { it.startsWith("Mei 送出 ") && it.endsWith(" x1") } }
        assertEquals("30", text(streamer, R.id.live_studio_contribution_view))

        // A comment while the fans channel shows: the public channel's dot, gone once it shows again.
        streamer.findViewById<View>(R.id.tv_fans_channel).performClick()
        val dot = streamer.findViewById<View>(R.id.iv_public_channel_new_msg_hint)
        assertEquals(View.GONE, dot.visibility)
        post("10002", "live/sendComment", "vid" to vid, "content" to "主播好")
        waitUntil("the public channel's dot") { dot.visibility == View.VISIBLE }
        shows(streamer, rows(streamer) - 1, "主播好")
        streamer.findViewById<View>(R.id.tv_public_channel).performClick()
        assertEquals(View.GONE, dot.visibility)

        // The anchor's own level rises: kept in the user's information, told to the room.
        server.levelUp("10001", 1, 8)
        waitUntil("the level kept") { AppLocalConfig.getUserInfo()?.userLevel == "8" }
        assertEquals(listOf("系统消息 Lin 升到了 8 级"), texts(row(streamer, rows(streamer) - 1)))

        // The watcher leaves.
        post("10002", "live/watchStop", "vid" to vid)
        waitUntil("the strip empty") { strip(streamer).data.isEmpty() }
        waitUntil("the watcher count") { text(streamer, R.id.tv_watcher_count) == "0" }
    }

    /** The watcher's card as the anchor opens it from the strip: its 管理 sheet, item named. */
    private fun manage(streamer: StreamerActivity, item: String) {
        idle()
        val adapter = strip(streamer)
        val strip = streamer.findViewById<LiveStudioWatcherListView>(R.id.live_studio_watcher_list_view)
        adapter.getOnItemClickListener()!!.onItemClick(adapter, strip, adapter.data.indexOfFirst { it.getName() == "10002" })
        val action = await {
            streamer.supportFragmentManager.fragments.filterIsInstance<UserInfoDialog>().firstOrNull()?.view
                ?.findViewById<TextView>(R.id.player_action_btn)?.takeIf { it.text == "管理" }
        }
        action.performClick()
        val sheet = await { streamer.supportFragmentManager.fragments.filterIsInstance<ActionCustomDialog>().firstOrNull { it.view != null } }
        val items = sheet.requireView().findViewById<RecyclerView>(R.id.content_view)
        items.measure(0, 0); items.layout(0, 0, 1080, 1920)
        (0 until items.adapter!!.itemCount).map { items.findViewHolderForAdapterPosition(it)!!.itemView as TextView }
            .single { it.text == item }.performClick()
        idle()
    }

    @Test
    fun theAnchorWritesInItsChannelsOpensTheRiceBallsAndManagesAWatcher() {
        val streamer = live()
        // A comment in the fans channel goes with its channel; a world one as the loudspeaker, its refusal explained.
        streamer.findViewById<View>(R.id.tv_fans_channel).performClick()
        val editor = streamer.findViewById<EditText>(R.id.et_editor)
        fun write(text: String, world: Boolean = false) {
            streamer.findViewById<View>(R.id.live_comment_iv).performClick()
            idle()
            if (world) streamer.findViewById<View>(R.id.rb_world).performClick()
            editor.setText(text)
            streamer.findViewById<View>(R.id.btn_send).performClick()
            idle()
        }
        write("粉丝们好")
        waitUntil("the comment kept") { server.state.liveComments.any { it.get("commentContent").asString == "粉丝们好" } }
        assertEquals(1, server.state.liveComments.last().get("channel").asInt)
        write("今晚八点见", world = true)
        waitUntil("the loudspeaker sent") { server.state.danmaku.any { it.get("content").asString == "今晚八点见" } }
        assertFalse(streamer.supportFragmentManager.fragments.any { it is WorldLoudspeakerTipsDialog })
        write("违禁喇叭", world = true)
        await { streamer.supportFragmentManager.fragments.firstOrNull { it is WorldLoudspeakerTipsDialog } }

        // The rice balls open the contribution list, once.
        val riceBalls = streamer.findViewById<View>(R.id.live_studio_contribution_view)
        riceBalls.performClick()
        idle()
        riceBalls.performClick()
        idle()
        assertEquals(1, streamer.supportFragmentManager.fragments.count { it is ContributionListDialog })

        // A watcher's card: muted, let speak again, reported, frozen.
        post("10002", "live/watchStart", "vid" to vid)
        waitUntil("the watcher in the strip") { strip(streamer).data.any { it.getName() == "10002" } }
        manage(streamer, "禁言")
        waitUntil("muted") { ShadowToast.getTextOfLatestToast() == "禁言成功" && FansGroupUtils.isShutUp("10002") }
        manage(streamer, "解除禁言")
        waitUntil("let speak") { ShadowToast.getTextOfLatestToast() == "解除禁言成功" && !FansGroupUtils.isShutUp("10002") }
        manage(streamer, "举报")
        val reasons = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        shadowOf(reasons).clickOnItem(1)
        waitUntil("the report kept") { server.state.reports.any { it.get("target").asString == "10002" } }
        manage(streamer, "冻结")
        assertFalse(strip(streamer).data.any { it.getName() == "10002" })

        // A stealth sender's gift names no one: its line opens no card.
        server.state.users["10004"]!!.addProperty("ecoin", 100)
        post("10004", "gift/sendGift", "vid" to vid, "giftId" to "101", "number" to "1", "name" to "10001")
        val gift = await { row(streamer, rows(streamer) - 1).takeIf { texts(it) == listOf("神秘人 送出 棒棒糖 x1") } }
        gift.performClick()
        idle()
        assertTrue(streamer.supportFragmentManager.fragments.none { it is UserInfoDialog })
    }
}
