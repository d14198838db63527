/*
 * Drives the followed live's PK bar end to end against a StubServer. Each test starts a PK on the
 * server, often feeds gifts through pkGift, opens the room through PkRoom, then waits on the bar's
 * views or on the dialogs the bar opens. startPk stores the server's pkId in a field that pkGift
 * and the later finish, end and restart calls read, so it must run before them. Waits go through
 * waitShowing, which advances the main looper's clock, or through await and waitUntil, which retry
 * a check until it holds.
 */
package com.lorvedor.module.livestudio.manager

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvedor.module.livestudio.dialog.UserInfoDialog
import com.lorvedor.module.livestudio.dialog.gift.PKGiftDialog
import com.lorvedor.module.livestudio.dialog.pk.PKContributionDialog
import com.lorvedor.module.livestudio.fragment.gift.BaseGiftFragment
import com.lorvedor.module.livestudio.fragment.gift.GiftFragment
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioFragment
import com.lorvedor.module.livestudio.manager.PkRoom.bar
import com.lorvedor.module.livestudio.manager.PkRoom.waitShowing
import com.lorvedor.sdk.viewlibrary.dialog.pk.PkRuleDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PkTest {
    /**
     * JUnit 4 builds a new PkTest for each test method, so every test gets its own server and
     * state, and stop shuts it down after the test.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Reads a text view inside the PK bar by id, as a String, so plain equality checks work.
     */
    private fun text(room: LiveStudioFragment, id: Int) = bar(room).findViewById<TextView>(id).text.toString()

    /** Tao (10006, the followed live v10003) and Bo (10101, v10011) in a PK; its pkId. */
    private fun startPk() = server.startPk("10006", "10101").also { pkId = it }

    /**
     * Stays 0 until startPk runs, and pkGift sends this value, so a gift posted before startPk
     * carries pkId 0.
     */
    private var pkId = 0

    /** sender, on its device, sends number of gift in the live vid to its anchor in the PK. */
    private fun pkGift(sender: String, vid: String, anchor: String, gift: String, number: Int) {
        // Gives the sender a balance of 1000 only when it has no ecoin field, so the gift can be
        // paid; a sender that already has coins keeps its own amount.
        if (!server.state.users[sender]!!.has("ecoin")) server.state.users[sender]!!.addProperty("ecoin", 1000)
        HomeStart.postAs(
            server, sender, "gift/sendGift",
            "giftId" to gift, "number" to number.toString(), "vid" to vid, "name" to anchor, "pkId" to pkId.toString()
        )
    }

    /** Home → the followed live, with its PK bar shown. */
    private fun openPkRoom() = PkRoom.openPkRoom(server)

    /**
     * Reified so the is-check works at run time. A matching fragment counts only once its view
     * exists, and await retries while the lambda returns null.
     */
    private inline fun <reified T> shown(room: LiveStudioFragment): T = await {
        room.requireActivity().supportFragmentManager.fragments.firstOrNull { it is T && it.view != null } as T?
    }

    @Test
    fun aFollowedLiveInAPkShowsTheBarItsScoresTheResultAndTheEnd() {
        // Two of gift 107 to 10006 give the left side 60, and three to 10101 later give the right
        // side 90, so in these tests each gift 107 scores 30.
        startPk()
        pkGift("10002", "v10003", "10006", "107", 2)
        val room = openPkRoom()
        assertEquals("Tao", text(room, R.id.tv_pk_left_nickname))
        assertEquals("Bo", text(room, R.id.tv_pk_right_nickname))
        assertEquals("60" to "0", text(room, R.id.tv_pk_left_score) to text(room, R.id.tv_pk_right_score))
        // Only 10002 has given to the left side so far, so there is one contributor avatar there
        // and none on the right.
        assertEquals(1, bar(room).findViewById<LinearLayout>(R.id.ll_pk_left_contributors).childCount)
        assertEquals(0, bar(room).findViewById<LinearLayout>(R.id.ll_pk_right_contributors).childCount)
        waitShowing("the countdown") { text(room, R.id.tv_pk_countdown).matches(Regex("PK\\d+s")) }

        // A gift to the other anchor in its room: this room's right score and givers move.
        pkGift("10003", "v10011", "10101", "107", 3)
        // The score arrives by push, so the wait runs the clock until the right side reads 90 (3 ×
        // 30) while the left stays at 60.
        waitShowing("the score") { text(room, R.id.tv_pk_right_score) == "90" }
        assertEquals("60", text(room, R.id.tv_pk_left_score))
        assertEquals(1, bar(room).findViewById<LinearLayout>(R.id.ll_pk_right_contributors).childCount)

        // finishPk shows the result while the bar stays up; only the later endPk hides the bar, so
        // the two steps are checked in this order.
        server.finishPk(pkId)
        val result = bar(room).findViewById<TextView>(R.id.tv_pk_result)
        waitShowing("the result") { result.visibility == View.VISIBLE }
        // At 60 to 90 this room's side has the lower score, and the expected result text is the
        // one for that side.
        assertEquals("失败  0 : 1", result.text.toString())

        server.endPk(pkId)
        waitShowing("the bar hidden") { bar(room).visibility == View.GONE }
    }

    @Test
    fun aLiveInNoPkShowsNoBar() {
        // The PK is between 10004 and 10101, so 10006's live, which this room opens, takes no part
        // in it.
        server.startPk("10004", "10101")
        val room = HomeStart.openRoomOnChannel(server)
        // The room's PK answered (the bar is cleared, its type reset), and the clock ran past a start animation.
        waitShowing("the room's PK state") { bar(room).pkType == -1 }
        // Three seconds of clock outlast the start animation, so a bar that is still visible here
        // could not be a leftover of that animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, bar(room).visibility)
        assertEquals(View.GONE, room.binding!!.groupHidePk.visibility)
        assertTrue(text(room, R.id.tv_pk_left_nickname).isEmpty())
    }

    /** The PK gift panel's item named name, once drawn. */
    private fun giftItem(dialog: PKGiftDialog, name: String): View = await {
        // Walks the dialog's GiftFragment to its resumed page, then to ViewPager2's inner
        // RecyclerView (its child 0), then to the holder of the current page and that page's grid.
        // Any step not yet drawn leaves null, and await tries again.
        val panel = dialog.childFragmentManager.fragments.firstOrNull { it is GiftFragment }
        val page = panel?.childFragmentManager?.fragments?.firstOrNull { it is BaseGiftFragment<*> && it.isResumed }
        val pager = page?.view?.findViewById<ViewPager2>(R.id.view_pager)
        val grid = (pager?.getChildAt(0) as RecyclerView?)?.findViewHolderForAdapterPosition(pager!!.currentItem)
            ?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until (grid?.childCount ?: 0)).map { grid!!.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_gift_name)?.text?.toString() == name }
    }

    @Test
    fun aPkGiftInsideItsWindowIsSentAndScoresForThisSideButNotOneOutsideOrNoPkGift() {
        startPk()
        val room = openPkRoom()
        bar(room).findViewById<View>(R.id.tv_pk_gift).performClick()
        val dialog = shown<PKGiftDialog>(room)
        val confirm = dialog.requireView().findViewById<View>(R.id.btn_confirm)
        // Taps and checks in a loop because the panel's gift data and the PK window load
        // asynchronously; the confirm button turns on only once the tapped gift is sendable.
        waitUntil("PK之星 sendable") {
            giftItem(dialog, "PK之星").performClick()
            confirm.isEnabled
        }
        // 绝杀时刻 opens in the PK's last minute; 加油棒 is no PK gift.
        giftItem(dialog, "绝杀时刻").performClick()
        assertFalse(confirm.isEnabled)
        giftItem(dialog, "加油棒").performClick()
        assertFalse(confirm.isEnabled)

        // Reselected so that confirm sends this gift and not the last one tapped.
        giftItem(dialog, "PK之星").performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitUntil("the answer") { ShadowToast.getTextOfLatestToast() == "赠送成功" }
        waitUntil("this side's score") { text(room, R.id.tv_pk_left_score) == "30" }
        assertEquals("0", text(room, R.id.tv_pk_right_score))
        // 10001 starts with 5000 coins in the stub state, as RedEnvelopeTest also assumes, and one
        // gift costs 30: 5000 − 30 = 4970.
        assertEquals(4970L, server.state.users["10001"]!!.get("ecoin").asLong)
    }

    @Test
    fun eachSidesListShowsItsGivers() {
        startPk()
        pkGift("10002", "v10003", "10006", "107", 2)
        pkGift("10003", "v10011", "10101", "107", 3)
        val room = openPkRoom()
        fun rows(dialog: PKContributionDialog): List<String> {
            // The dialog's root holds the list as its child 1: a ScrollView wrapping a
            // LinearLayout whose children are one TextView per giver.
            val list = (dialog.requireView() as LinearLayout).getChildAt(1).let { (it as ScrollView).getChildAt(0) as LinearLayout }
            return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }

        bar(room).findViewById<View>(R.id.ll_pk_left_contributors).performClick()
        val left = shown<PKContributionDialog>(room)
        // 10002 gave 2 × 30 = 60 to the left side, and 10003 gave 3 × 30 = 90 to the right side,
        // so each ranks first on its own side.
        waitUntil("Tao's givers") { rows(left) == listOf("1. Mei  60") }
        left.dismiss()
        // Waiting for the left list to close keeps shown from returning that old dialog when the
        // right list is looked up.
        waitUntil("the list closed") { room.requireActivity().supportFragmentManager.fragments.none { it is PKContributionDialog } }

        bar(room).findViewById<View>(R.id.ll_pk_right_contributors).performClick()
        val right = shown<PKContributionDialog>(room)
        waitUntil("Bo's givers") { rows(right) == listOf("1. Yan  90") }
    }

    @Test
    fun theRuleButtonShowsThePkRules() {
        startPk()
        val room = openPkRoom()
        bar(room).findViewById<View>(R.id.iv_pk_rule).performClick()
        val rules = shown<PkRuleDialog>(room)
        // Builds the expected text with each rule's title and desc on two lines and the rules
        // parted by a blank line; rules A/a and B/b give "A\na\n\nB\nb".
        val expected = server.state.home.pkRules.joinToString("\n\n") {
            it.asJsonObject["title"].asString + "\n" + it.asJsonObject["desc"].asString
        }
        assertEquals("PK规则", rules.requireView().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        assertEquals(expected, rules.requireView().findViewById<TextView>(R.id.tv_dialog_content).text.toString())
    }

    @Test
    fun theOtherAnchorsCardOpensAndAViewerFollowsHimFromTheBarThenSeesNoFollowButton() {
        startPk()
        val room = openPkRoom()
        bar(room).findViewById<View>(R.id.iv_pk_right_avatar).performClick()
        // The card is matched by its ID text, since other UserInfoDialogs may be in the fragment
        // list.
        waitUntil("Bo's card") {
            room.requireActivity().supportFragmentManager.fragments.filterIsInstance<UserInfoDialog>()
                .any { it.view?.findViewById<TextView>(R.id.user_id_tv)?.text?.toString() == "ID:10101" }
        }

        val follow = bar(room).findViewById<View>(R.id.iv_pk_follow_opposite)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        waitUntil("followed") { follow.visibility == View.GONE }
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
        // The follow is checked in the server state too, not only through the toast.
        assertTrue(server.state.home.followed("10001").contains("10101"))

        // Their next PK: the viewer already follows Bo, so the bar shows no follow button.
        server.endPk(pkId)
        waitShowing("the bar hidden") { bar(room).visibility == View.GONE }
        // startPk also overwrites pkId with the new PK's id.
        val next = startPk()
        // Matching the bar's pkId to the new id keeps this check from passing on the old PK's bar
        // state.
        waitShowing("the next PK's bar") {
            bar(room).pkId == next && bar(room).mViewBinding.liveStudioPkBattleView.visibility == View.VISIBLE
        }
        // This is the view found before the restart; the viewer already follows 10101, so the new
        // PK's bar keeps it hidden.
        assertEquals(View.GONE, follow.visibility)
    }
}
