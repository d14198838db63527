/*
 * Robolectric tests of the user card dialog, opened on the home screen or from inside a room, as
 * the session user or as a room manager. Helpers open a card, find the card whose id line reads a
 * given id, confirm a center dialog, and tap with the clock advanced. The fast-click guard keeps
 * its last click time in a static field, so that field is reset before and after every test and
 * each tap moves the clock one second forward. Checks cover the card's text, the dialogs and
 * activities it starts, and what the stub server recorded: follows, balances and reports.
 */
package com.lorvedor.module.livestudio.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorvedor.module.livestudio.chat.IMChatDialog
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.manager.PkRoom
import com.lorvedor.module.livestudio.view.LiveStudioWatcherListAdapter
import com.lorvedor.sdk.network.session.UserSession
import com.talteren.bridge.utils.AppLocalConfig
import com.well.model.R
import com.qz.video.activity_new.UserCenterActivity
import org.junit.After
import org.junit.Before
import com.lorvedor.module.livestudio.util.FastClickUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import com.brivatix.ui.dialog.CustomCenterDialog
import com.brivatix.ui.dialog.ActionCustomDialog
import io.reactivex.plugins.RxJavaPlugins
import server.StubServer
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock

/** The room's user card; the screens that open it (the anchor's) are started by the host, so it opens it as they do. */
@RunWith(RobolectricTestRunner::class)
class UserCardTest {
    /**
     * A new server per test instance; stop() also resets the click time after shutting it down.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        freshClicks()
    }

    /** The fast-click window is kept in a static that outlives the test's clock; each test starts and leaves it afresh. */
    @Before
    fun freshClicks() {
        // The receiver is null because the field is static; setting isAccessible lets reflection
        // write it whatever its declared visibility.
        FastClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -500L)
    }

    /**
     * The false flag opens the plain card; the returned view is the card whose id line reads "ID:"
     * followed by the name, so it is the right one even when other cards are attached.
     */
    private fun open(home: HomeTabActivity, name: String): View {
        UserInfoDialog.show(home.supportFragmentManager, name, false)
        return shown(home, "ID:$name")
    }

    /** The card on screen once its id line reads id. */
    private fun shown(home: FragmentActivity, id: String): View = HomeStart.await {
        home.supportFragmentManager.fragments.filterIsInstance<UserInfoDialog>()
            .firstOrNull { it.view?.findViewById<TextView>(R.id.user_id_tv)?.text?.toString() == id }?.view
    }

    private fun confirm(home: HomeTabActivity) {
        // Only a CustomCenterDialog whose view is already created can be clicked, so await waits
        // for that before pressing the positive button.
        val dialog = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CustomCenterDialog && it.view != null } }
        dialog.requireView().findViewById<View>(R.id.btn_dialog_positive).performClick()
    }

    private fun tap(view: View) {
        // Without the one-second advance, a second tap within the fast-click window would be
        // dropped and the check after it would fail.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    @Test
    fun theCardFollowsAndOpensTheChat() {
        val home = HomeStart.openHome(server)
        val card = open(home, "10002")
        assertEquals("Mei", card.findViewById<TextView>(R.id.user_name_tv).text)
        val fans = card.findViewById<TextView>(R.id.user_fans_tv)
        // The fans count is parsed so the check after following is relative. For example, 12 must
        // read "13" once the follow lands.
        val before = fans.text.toString().toInt()
        val follow = card.findViewById<TextView>(R.id.user_follow_status_tv)
        assertEquals("+关注", follow.text)
        tap(follow)
        waitUntil("followed") { follow.text.toString() == home.getString(R.string.followed) }
        assertEquals("${before + 1}", fans.text)
        // The follow must also reach the server, not only the card's label.
        assertTrue(server.state.home.followed("10001").contains("10002"))

        tap(card.findViewById(R.id.user_private_chat_tv))
        val chat = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is IMChatDialog && it.view != null } }
        assertEquals("Mei", chat.requireView().findViewById<TextView>(R.id.tv_chat_nickname).text)

        // A fresh card is opened for the home page tap. The started intent is resolved through the
        // package manager to check which activity it names.
        tap(open(home, "10002").findViewById(R.id.home_page_tv))
        val page = shadowOf(home).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, home.packageManager.resolveActivity(page, 0)!!.activityInfo.name)
        assertEquals("10002", page.getStringExtra("extra_user_id"))
    }

    @Test
    fun aCardClosedBeforeItsUserArrivesIgnoresTheAnswer() {
        val home = HomeStart.openHome(server)
        // The app only prints the errors its answers raise on the main thread; here they are kept.
        val errors = mutableListOf<Throwable>()
        // The handler is global to RxJava, so errors raised by any subscription during this test
        // are collected here.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // The server holds its answer until the card is closed.
        synchronized(server.state) {
            UserInfoDialog.show(home.supportFragmentManager, "10002", false)
            // Idling the main looper lets the card show and send its request while the server is
            // held. executePendingTransactions then removes the card before the lock is released.
            shadowOf(Looper.getMainLooper()).idle()
            home.supportFragmentManager.fragments.filterIsInstance<UserInfoDialog>().single().dismiss()
            home.supportFragmentManager.executePendingTransactions()
        }
        // Opened again, the card shows her; the closed card's answer came first and did nothing.
        assertEquals("Mei", open(home, "10002").findViewById<TextView>(R.id.user_name_tv).text)
        // Exactly one card is attached: the dismissed card is gone and the reopened one is
        // showing.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is UserInfoDialog })
        // Only IllegalStateException is checked; other collected error types do not fail the test.
        assertEquals(emptyList<Throwable>(), errors.filterIsInstance<IllegalStateException>())
    }

    @Test
    fun aUserWithoutImAndOnesOwnCardOpenNoChat() {
        val home = HomeStart.openHome(server)
        // User 10005's card gives a toast instead of a chat when the chat button is tapped.
        tap(open(home, "10005").findViewById(R.id.user_private_chat_tv))
        assertEquals(home.getString(R.string.other_chat_error), ShadowToast.getTextOfLatestToast())

        // On the card of 10001 (the user whose follow list is read below), the follow and chat
        // taps must change nothing.
        val own = open(home, "10001")
        val follows = server.state.home.followed("10001").size
        tap(own.findViewById(R.id.user_follow_status_tv))
        tap(own.findViewById(R.id.user_private_chat_tv))
        HomeStart.waitUntil("the taps handled") { true }
        assertEquals(follows, server.state.home.followed("10001").size)
        assertFalse(home.supportFragmentManager.fragments.any { it is IMChatDialog })
    }

    @Test
    fun aMysteryViewersCardIsMaskedUntilIdentified() {
        val home = HomeStart.openHome(server)
        // The true flag opens the masked card, whose id line reads id_unknown instead of an id.
        UserInfoDialog.show(home.supportFragmentManager, "10005", true)
        val rich = shown(home, home.getString(R.string.id_unknown))
        waitUntil("the identify button") { rich.findViewById<View>(R.id.tv_identify).visibility == View.VISIBLE }
        tap(rich.findViewById(R.id.tv_identify))
        confirm(home)
        // The first identify ends in the balance dialog and the balance stays 5000. The second
        // identify costs 100, so 5000 becomes 4900.
        HomeStart.await { (ShadowDialog.getLatestDialog() as? BalanceNotEnoughDialog)?.takeIf { it.isShowing } }
        assertEquals(5000L, server.state.users["10001"]!!.get("ecoin").asLong)

        UserInfoDialog.show(home.supportFragmentManager, "10004", true)
        val card = shown(home, home.getString(R.string.id_unknown))
        assertEquals(home.getString(R.string.mystery_man), card.findViewById<TextView>(R.id.user_name_tv).text.toString())
        waitUntil("the identify button") { card.findViewById<View>(R.id.tv_identify).visibility == View.VISIBLE }
        tap(card.findViewById(R.id.tv_identify))
        confirm(home)
        // Once identified, the card's id line switches to "ID:10004", which is why it is looked up
        // again by that id.
        assertEquals("Yun", shown(home, "ID:10004").findViewById<TextView>(R.id.user_name_tv).text.toString())
        assertEquals(4900L, server.state.users["10001"]!!.get("ecoin").asLong)
    }

    @Test
    fun aViewerReportsTheUserOnTheCard() {
        val home = HomeStart.openHome(server)
        val action = open(home, "10002").findViewById<TextView>(R.id.player_action_btn)
        assertEquals(home.getString(R.string.report), action.text.toString())
        tap(action)
        // The reasons come as a list alert. Item 1 is clicked, and the stored description must
        // equal that item's text.
        val reasons = HomeStart.await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        shadowOf(reasons).clickOnItem(1)
        waitUntil("the report kept") { server.state.reports.any { it.get("target").asString == "10002" } }
        // single() also checks that exactly one report was kept.
        val report = server.state.reports.single()
        assertEquals("user", report.get("kind").asString)
        assertEquals(reasons.listView.adapter.getItem(1).toString(), report.get("description").asString)
    }

    @Test
    fun aRoomManagerManagesAWatcherAndReportsTheLiveFromTheAnchorsCard() {
        // The PK is started before the room opens, so the room shows the PK bar from the start.
        server.startPk("10006", "10101")
        // Mei (10002), a manager of Tao's room, watches it in a PK.
        val room = HomeStart.openRoomOnChannel(server) { UserSession.setSession("session-10002", "10002", "mei", "key-10002") }
        PkRoom.waitShowing("the PK bar") { PkRoom.bar(room).visibility == View.VISIBLE }
        // Manager actions depend on this local flag, so the test waits for the room's managers to
        // load before opening a watcher's card.
        waitUntil("the room's managers") { AppLocalConfig.isAnchorManager("10006") }
        // A second user starts watching through the server, so that user appears in the room's
        // watcher strip.
        HomeStart.postAs(server, "10202", "live/watchStart", "vid" to "v10003")
        val strip = room.requireView().findViewById<View>(R.id.live_studio_watcher_list_view).findViewById<RecyclerView>(R.id.recycler_view)
        // await polls until 10202 is in the adapter's data and its row has a view holder bound.
        val bin = HomeStart.await {
            val at = (strip.adapter as LiveStudioWatcherListAdapter).data.indexOfFirst { it.getName() == "10202" }
            strip.findViewHolderForAdapterPosition(at)?.itemView
        }
        bin.performClick()
        val manage = shown(room.requireActivity(), "ID:10202").findViewById<TextView>(R.id.player_action_btn)
        // On a watcher's card, a room manager sees the manager button in place of report.
        assertEquals(room.getString(R.string.anchor_manager), manage.text.toString())
        tap(manage)
        // 管理 (AnchorManagerDialog): its sheet of the manager's actions
        HomeStart.await { room.requireActivity().supportFragmentManager.fragments.firstOrNull { it is ActionCustomDialog && it.view != null } }

        // The left avatar of the PK bar opens the anchor's card. Reporting there files a "video"
        // report against the live's vid, not a "user" report.
        PkRoom.bar(room).findViewById<View>(R.id.iv_pk_left_avatar).performClick()
        val report = shown(room.requireActivity(), "ID:10006").findViewById<TextView>(R.id.player_action_btn)
        assertEquals(room.getString(R.string.report), report.text.toString())
        tap(report)
        shadowOf(HomeStart.await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }).clickOnItem(1)
        waitUntil("the live reported") { server.state.reports.any { it.get("kind").asString == "video" && it.get("target").asString == "v10003" } }
    }
}
