/*
 * Tests the contributor ranking shown for another user (Mei, id 10002), plus the honour list and
 * all-time list it leads to, against a StubServer whose gift records each test edits. openRanking
 * walks from home to Mei's user centre and its contribution entry, then builds the ranking from
 * the intent that entry starts. rows and names lay the RecyclerView out tall enough that each row
 * becomes a child, and read each row as "index nickname". The server ranks the records added
 * through gift(), so an edit must come before a load or be followed by a reload: a tab, a pull or
 * a new screen. The spike tests also check the server's displaySurpass flag for the logged-in user
 * 10001.
 */
package com.qz.video.activity_new.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.mvp.activity.HonorListActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContributorRankTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own stub server with
     * untouched gift records.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Friend tab, Mei's centre, its contribution entry: the ranking screen it opens. */
    private fun openRanking(): ContributorRankActivity {
        val home = HomeStart.openHome(server)
        // The centre is opened for 10002, which is what makes the ranking's user id 10002, as the
        // extra checked below shows.
        val centre = HomeStart.openUserCentre(home, "10002")
        centre.findViewById<View>(R.id.rl_contribution).performClick()
        val next = shadowOf(centre).nextStartedActivity
        assertEquals("10002", next.getStringExtra("extra_user_id"))
        return Robolectric.buildActivity(ContributorRankActivity::class.java, next).setup().get()
    }

    /**
     * Lays the list out at 1080×4000 so every row is attached as a child. Only attached children
     * are returned, so a shorter height would drop rows past the bottom. The rows come back in
     * screen order.
     */
    private fun rows(rank: android.app.Activity): List<View> {
        val list = rank.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads each row as its rank index and nickname joined by a space, for example "1 Yun".
     */
    private fun names(rank: android.app.Activity) = rows(rank).map {
        it.findViewById<TextView>(R.id.tv_contributor_index).text.toString() + " " + it.findViewById<TextView>(R.id.tv_contributor_nickname).text
    }

    /** Pulls the list down, as a user would, and lets the header's animation run. */
    private fun pull(rank: ContributorRankActivity) {
        rank.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
        // idleFor advances Robolectric's looper clock, so the two seconds pass without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun text(rank: android.app.Activity, id: Int) = rank.findViewById<TextView>(id).text.toString()

    /**
     * Appends one gift record with sender, receiver, coin count and the current time. Because it
     * is stamped now, the day list counts it, which the first-place check relies on. The receiver
     * defaults to 10002, whose ranking these tests show.
     */
    private fun gift(sender: String, coins: Long, receiver: String = "10002") = server.state.giftRecords.add(JsonObject().apply {
        addProperty("sender", sender); addProperty("receiver", receiver); addProperty("coins", coins); addProperty("time", System.currentTimeMillis())
    })

    @Test
    fun theRankingShowsTheTopThreeAndEachPeriod() {
        val rank = openRanking()
        val top = rank.findViewById<LinearLayout>(R.id.rice_roll_contributor_view)
        // The header holds three contributor cells, and child 1 of each cell is its name text.
        fun topName(i: Int) = ((top.getChildAt(i) as ViewGroup).getChildAt(1) as TextView).text.toString()
        waitUntil("the day list") { names(rank) == listOf("1 Yun", "2 Qing", "3 Lin") }
        // The header and the day list differ: the header shows Tao, Yun and Qing, while today's
        // list is Yun, Qing and Lin.
        assertEquals(listOf("Tao", "Yun", "Qing"), (0..2).map(::topName))
        assertEquals(rank.getString(R.string.rice_rank_count, 500L), text(rank, R.id.tv_contributor_value))
        // Lin gave 500 today and ranks third. The spike dialog's figure is "above − mine + 1"
        // (3000 − 500 + 1 = 2501), and by that rule this gap of 1501 puts the place above at 2000.
        assertEquals("第3名 距上一名还差1501", text(rank, R.id.tv_contributor_rank))

        // tab_1 loads the week list, where Tao comes first.
        rank.findViewById<View>(R.id.tab_1).performClick()
        waitUntil("the week list") { names(rank) == listOf("1 Tao", "2 Yun", "3 Qing", "4 Lin") }
        // Tapping the open tab sends nothing: a new gift stays out of the list.
        gift("10004", 1)
        // Yun (10004) has just sent a gift and the open tab is tapped again. A second of looper
        // time, 500 ms of real time for any request to reach the stub, and another idle let a late
        // answer apply before the rows are counted.
        rank.findViewById<View>(R.id.tab_1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, names(rank).size)

        // Pulling down reloads the period; with no gifts it is empty and the spike box goes.
        server.state.giftRecords.removeIf { it.get("sender").asString == "10001" }
        // Every gift Lin (10001) sent has been dropped, so the pulled reload takes Lin off the
        // list and the rank line switches to its not-on-list texts.
        pull(rank)
        waitUntil("off the list") { text(rank, R.id.tv_contributor_rank) == rank.getString(R.string.not_on_the_list) }
        assertEquals(rank.getString(R.string.hurry_to_brush_gift), text(rank, R.id.tv_contributor_value))
        server.state.giftRecords.clear()
        // With all gifts cleared, tab_2 loads an empty period, which hides both the list and the
        // spike box.
        rank.findViewById<View>(R.id.tab_2).performClick()
        waitUntil("the empty year") { rank.findViewById<View>(R.id.recycler_view).visibility == View.GONE }
        assertEquals(View.GONE, rank.findViewById<View>(R.id.spikeCheck).visibility)
    }

    @Test
    fun aContributorOpensTheirCentreButNotStealthOrMine() {
        val rank = openRanking()
        waitUntil("the day list") { names(rank).size == 3 }
        val top = rank.findViewById<LinearLayout>(R.id.rice_roll_contributor_view)
        // The header fills separately from the list, so the third cell's name is awaited before
        // that cell is tapped.
        waitUntil("the top three") { ((top.getChildAt(2) as ViewGroup).getChildAt(1) as TextView).text.isNotEmpty() }
        // The stealth contributor (Qing, second of the day) and myself (Lin) open nothing.
        rows(rank)[1].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        rows(rank)[2].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        top.getChildAt(2).performClick()
        // None of the three taps (Qing's row, Lin's row and the header's third cell) started an
        // activity.
        assertNull(shadowOf(rank).nextStartedActivity)

        rows(rank)[0].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        // Row 0 is Yun, and tapping Yun's avatar opens user 10004.
        assertEquals("10004", shadowOf(rank).nextStartedActivity.getStringExtra("extra_user_id"))
        top.getChildAt(0).performClick()
        val centre = shadowOf(rank).nextStartedActivity
        // The header's first cell, Tao, opens a UserCenterActivity for 10006.
        assertEquals(UserCenterActivity::class.java.name, centre.component!!.className)
        assertEquals("10006", centre.getStringExtra("extra_user_id"))
    }

    @Test
    fun theAppConfigsRankClickSendsATapToTheHonourList() {
        // Setting rankClick to "1" before openRanking makes the header cell open HonorListActivity
        // rather than a user centre.
        server.state.home.rankClick = "1"
        val rank = openRanking()
        val top = rank.findViewById<LinearLayout>(R.id.rice_roll_contributor_view)
        waitUntil("the top three") { ((top.getChildAt(2) as ViewGroup).getChildAt(1) as TextView).text.isNotEmpty() }
        top.getChildAt(0).performClick()
        val honor = shadowOf(rank).nextStartedActivity
        assertEquals(HonorListActivity::class.java.name, honor.component!!.className)
        // The honour list receives the ranked user's id under the userName extra.
        assertEquals("10002", honor.getStringExtra("userName"))

        // The honor list: the all-time contributors and my line; another's row opens their centre.
        val list = Robolectric.buildActivity(HonorListActivity::class.java, honor).setup().get()
        waitUntil("the honor list") { names(list) == listOf("1 Tao", "2 Yun", "3 Qing", "4 Lin") }
        // On the all-time totals Lin is fourth with 600. The same gap rule gives 1401 to the place
        // above.
        assertEquals(list.getString(R.string.rice_rank_count, 600L), text(list, R.id.tv_contributor_value))
        assertEquals("第4名 距上一名还差1401", text(list, R.id.tv_contributor_rank))
        rows(list)[2].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        rows(list)[3].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        // Rows 2 (Qing, stealth) and 3 (Lin, self) open nothing.
        assertNull(shadowOf(list).nextStartedActivity)
        rows(list)[1].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        // Row 1, Yun, opens 10004 here as well.
        assertEquals("10004", shadowOf(list).nextStartedActivity.getStringExtra("extra_user_id"))
    }

    @Test
    fun passingAContributorAsksTheCoinsThenShowsTheRankingAgain() {
        val rank = openRanking()
        waitUntil("the day list") { names(rank).size == 3 }
        val box = rank.findViewById<CheckBox>(R.id.spikeCheck)
        box.performClick()
        // Ticking the box turns spike mode on at the server for 10001 (displaySurpass 1) and shows
        // a spike control on every row.
        waitUntil("the spike controls") { server.state.displaySurpass["10001"] == 1 && rows(rank).all { it.findViewById<View>(R.id.tv_contributor_spike).visibility == View.VISIBLE } }
        assertEquals(rank.getString(R.string.think_again), box.text.toString())

        rows(rank)[0].findViewById<View>(R.id.tv_contributor_spike).performClick()
        // Spiking Yun's row opens a dialog titled with the ranking's owner. Its message gives the
        // coins needed and the wallet balance.
        val ask = HomeStart.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Mei", shadowOf(ask).title.toString())
        // Yun gave 3000 today, I gave 500; my wallet holds 5000.
        assertEquals(rank.getString(R.string.spike_contribution_info, "2501", "5000"), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirm dialog is also an AlertDialog, so it is told apart from the first one by
        // identity.
        val confirm = HomeStart.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== ask && it.isShowing } }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming puts the server flag back to 0 and ticks the box again.
        waitUntil("the ranking again") { server.state.displaySurpass["10001"] == 0 && box.isChecked }
        assertEquals(rank.getString(R.string.spike_rank), box.text.toString())

        // First on the list ("1"), the box only explains and stays ticked.
        gift("10001", 10_000)
        // The ranking's own reload after the change can close an early pull unloaded: pull again while idle.
        val refresh = rank.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        // The state is checked first so that a refresh already running is not restarted. The loop
        // ends once the rank line reads place 1.
        waitUntil("first place") {
            if (refresh.state == RefreshState.None) refresh.autoRefresh()
            text(rank, R.id.tv_contributor_rank) == "第1名"
        }
        box.performClick()
        // The rule dialog is read straight after the click with no wait: in first place it shows
        // with no server round trip.
        val rule = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(rank.getString(R.string.spike_rule_message), rule.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(true, box.isChecked)
    }

    @Test
    fun theAllTimeListShowsTwentyOrAHundredOfMyOwn() {
        (1..30).forEach { gift("fan$it", 10L + it); gift("fan$it", 10L + it, "10001") }
        // The thirty fans added above give 11 to 40 coins each to both users, which is too little
        // to pass Tao, Yun or Qing.
        val home = HomeStart.openHome(server)
        // Nothing opens this deprecated screen: it is started as its callers would, with the user's id.
        fun open(id: String) = Robolectric.buildActivity(TotalContributorRankActivity::class.java,
            android.content.Intent(home, TotalContributorRankActivity::class.java).putExtra("extra_user_id", id)).setup().get()
        // Counts the adapter's items rather than laid-out children, so the whole list is counted.
        fun count(a: android.app.Activity) = a.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount

        val mine = open("10001")
        // The user's own list holds 31 entries, more than the 20 that another user's list stops
        // at, and it hides the rank line.
        waitUntil("my list") { count(mine) == 31 }
        assertEquals(View.GONE, mine.findViewById<View>(R.id.rl_rank_layout).visibility)

        val list = open("10002")
        // Mei's list is cut at 20 entries and shows the rank line.
        waitUntil("Mei's list") { count(list) == 20 }
        assertEquals(listOf("1 Tao", "2 Yun", "3 Qing"), names(list).take(3))
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.rl_rank_layout).visibility)
        rows(list)[2].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        // Row 2 (Qing) opens nothing on this list too, while row 1 (Yun) opens 10004.
        assertNull(shadowOf(list).nextStartedActivity)
        rows(list)[1].findViewById<View>(R.id.iv_contributor_avatar).performClick()
        assertEquals("10004", shadowOf(list).nextStartedActivity.getStringExtra("extra_user_id"))

        // A spike control asks what passing takes on the all-time list: 3000 against my 600.
        list.findViewById<CheckBox>(R.id.spikeCheck).performClick()
        // The spike controls appear after the server answers, so the wait is on row 1's control.
        waitUntil("the spike controls") { rows(list)[1].findViewById<View>(R.id.tv_contributor_spike).visibility == View.VISIBLE }
        rows(list)[1].findViewById<View>(R.id.tv_contributor_spike).performClick()
        val ask = HomeStart.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // On the all-time totals, passing Yun takes 3000 − 600 + 1 = 2401.
        assertEquals(list.getString(R.string.spike_contribution_info, "2401", "5000"), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
