/*
 * Tests the solo screen's gift panel from the caller's side against a StubServer: a counted gift,
 * backpack count limits, the horn tool and noble notices. The helpers build on one another.
 * openInRoom waits for the room chat's viewer count, and openPanel taps the gift button and waits
 * for the tab group to fill. openPackage taps the tab labelled with the package_ string, and item
 * waits for the drawn grid cell whose name matches. Assertions compare the views with the server's
 * shared state. The horn test changes that state between taps while holding a lock on it.
 */
package com.qz.video.activity.live

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.mvp.activity.ClipFeed.later
import com.qz.video.activity_new.dialog.NobleDialog
import com.qz.video.dialog.InputGiftDialog
import com.qz.video.dialog.InputToolNumberDialog
import com.qz.video.mvp.view.dialog.GiftDialog2
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SoloGiftsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The caller's solo screen, once its room chat has joined. */
    private fun openInRoom(): LiveSoloActivity {
        val solo = SoloStart.openAsCaller(server).get()
        // The clock runs on, so that a room chat connection lost at once is made again 3 s later.
        waitUntil("the room chat", later { solo.findViewById<TextView>(R.id.player_watch_info_count_tv).text.contains("1") })
        return solo
    }

    /** The caller's gift button: the panel, once its tabs show. */
    private fun openPanel(solo: LiveSoloActivity): GiftDialog2 {
        solo.findViewById<View>(R.id.live_room_gift_iv).performClick()
        // The cast fails the test if the latest dialog is not the gift panel.
        val panel = ShadowDialog.getLatestDialog() as GiftDialog2
        // Tabs are added only after the panel's data arrives, so an empty group means the panel is
        // not ready yet.
        waitUntil("the panel's tabs") { panel.findViewById<RadioGroup>(R.id.radio_group).childCount > 0 }
        return panel
    }

    /** The item named name on the panel's showing page, once drawn. */
    private fun item(panel: GiftDialog2, name: String): View = HomeStart.await {
        // Only drawn grid children are searched, not adapter data. An item not laid out on the
        // showing page keeps the block returning null.
        val grid = panel.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_gift_name).text == name }
    }

    /** The panel's package tab, as a tap shows it. */
    private fun openPackage(panel: GiftDialog2) {
        val group = panel.findViewById<RadioGroup>(R.id.radio_group)
        // The package tab is found by its localized text, so its position among the tabs does not
        // matter.
        HomeStart.await {
            (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.firstOrNull { it.text == panel.context.getString(R.string.package_) }
        }.performClick()
    }

    @Test
    fun aGiftAndCountGoToTheAnchorAndTheBalancesFollow() {
        val solo = openInRoom()
        val panel = openPanel(solo)
        val coins = panel.findViewById<TextView>(R.id.e_coin_account_tv)
        // The starting balance is 5000 coins, formatted with the app's own string so the
        // comparison matches the display.
        waitUntil("the balance") { coins.text.toString() == solo.getString(R.string.e_coin_count, 5000L) }

        // 10 of 棒棒糖 (10 coins each) to the solo's anchor, 10002.
        item(panel, "棒棒糖").performClick()
        panel.findViewById<View>(R.id.send_gift_btn).performClick()
        // The count choices are the children of the latest popup window's content view; each one
        // is a TextView.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "10" }.performClick()
        // Ten items at 10 coins each cost 100, so the balance drops from 5000 to 4900 once the
        // server answers.
        waitUntil("the answered balance") { coins.text.toString() == solo.getString(R.string.e_coin_count, 4900L) }
        // 10002 is SoloStart's default anchor, and the server keeps one record for the whole 100
        // coins.
        assertTrue(server.state.giftRecords.any { it.get("receiver").asString == "10002" && it.get("coins").asLong == 100L })
        // The room plays it, with its line in the comments.
        val comments = solo.findViewById<RecyclerView>(R.id.video_comment_lv)
        // This walks every TextView under a view depth first, so the check does not depend on the
        // comment row layout.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        waitUntil("the gift playing") { texts(comments).any { it.contains(solo.getString(R.string.gift_comment, "棒棒糖", 10)) } }
    }

    @Test
    fun aBackpackCountOfNoneOrAboveTheOwnedIsRefused() {
        // The room chat is not awaited here, because only the panel and its toasts are checked.
        val solo = SoloStart.openAsCaller(server).get()
        val panel = openPanel(solo)
        openPackage(panel)
        // 小喇叭: 3 owned.
        item(panel, "小喇叭").performClick()
        val number = panel.findViewById<TextView>(R.id.tv_tool_number)
        // 0 is below any valid count and 4 is above the 3 owned. Each has its own error string.
        for ((typed, toast) in listOf("0" to R.string.tool_input_count_error, "4" to R.string.tool_input_count_error2)) {
            number.performClick()
            GiftPanel.answer(InputToolNumberDialog::class.java, typed)
            waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == solo.getString(toast) }
            // A refused count leaves the field at 1. It is checked inside the loop, so the second
            // case starts from the same value.
            assertEquals("1", number.text.toString())
        }
    }

    @Test
    fun theHornRunsOverTheRoomWithItsText() {
        val solo = openInRoom()
        val panel = openPanel(solo)
        openPackage(panel)
        item(panel, "小喇叭").performClick()
        panel.findViewById<View>(R.id.btn_package_tool_use).performClick()
        // The block yields null until an InputGiftDialog is the latest dialog and is showing.
        val input = HomeStart.await { (ShadowDialog.getLatestDialog() as? InputGiftDialog)?.takeIf { it.isShowing } }
        input.findViewById<EditText>(R.id.solo_input_et).setText("hello")
        // Refused (the horns used up on another device): the input stays open.
        val horn = synchronized(server.state) {
            // This reads the caller 10001's backpack entry whose tool_id is 201. The lock is the
            // same one held for each change made to it below.
            server.state.gifts.getAsJsonObject("backpacks").getAsJsonArray("10001").map { it.asJsonObject }.first { it.get("tool_id").asInt == 201 }
        }
        // With the server's count at 0 while the panel still shows horns, the next use is refused.
        synchronized(server.state) { horn.addProperty("number", 0) }
        input.findViewById<View>(R.id.solo_input_ok).performClick()
        // The main looper advances 100 ms ten times, with real sleeps that give the server thread
        // time to answer. A fixed wait is needed because the check is that nothing changes.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertTrue(input.isShowing)
        // Restoring 3 horns lets the second tap succeed.
        synchronized(server.state) { horn.addProperty("number", 3) }
        input.findViewById<View>(R.id.solo_input_ok).performClick()
        // "ok": the server's message shows and the input closes; the horn runs over the room.
        waitUntil("the horn") { !input.isShowing }
        assertEquals("喇叭已发送", ShadowToast.getTextOfLatestToast())
        val nick = solo.findViewById<TextView>(R.id.live_solo_horn_run_way_nick_name)
        // The runway shows the sender's nickname followed by a full-width colon.
        waitUntil("the runway") { nick.text.toString() == "Lin：" }
    }

    @Test
    fun nobleNoticesShowOneAtATime() {
        val solo = openInRoom()
        // Yun and Qing open nobles (1 and 2) on their devices.
        for ((user, level) in listOf("10004" to "1", "10005" to "2")) {
            // Each user gets 100000 coins first, so the noble purchase posted for them can be
            // paid.
            server.state.users[user]!!.addProperty("ecoin", 100000)
            HomeStart.postAs(server, user, "noble/openNoble", "nobleLevel" to level)
        }
        fun notice() = (ShadowDialog.getLatestDialog() as? NobleDialog)?.takeIf { it.isShowing }
        fun text(name: String, level: Int) = solo.getString(R.string.gift_noble_opened, name, level)
        // Both purchases are posted before any notice is read. The first NobleDialog to show must
        // be 10004's at level 1.
        val first = HomeStart.await { notice() }
        assertEquals(text("Yun", 1), first.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the first notice lets the queued one for 10005 at level 2 take its place.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the second notice") { notice()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == text("Qing", 2) }
    }
}
