/*
 * Exercises the clip detail screen opened through the app module service, against a stub server
 * started on a free port and stopped after each test. open() builds the activity from the intent
 * the service started and waits until the nickname is filled in. tap() first lets 600 ms pass on
 * the main looper clock. The first test follows, comments, shares and tries to buy, checking the
 * server's follow list and coin balance. The second checks that clip 3, with a price set, shows
 * neither follow nor buy.
 */
package com.qz.video.mvp.qz

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.CashInActivityEx
import com.qz.video.autoservice.AppModuleServiceImpl
import com.qz.video.dialog.ShareDialog
import com.qz.video.mvp.qz.activity.YZBTikTokOnlyDetailActivity
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OneClipTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The app module service opens the clip; its details shown. */
    private fun open(home: HomeTabActivity, clipsId: String): YZBTikTokOnlyDetailActivity {
        // The service only starts the activity. The intent it queued on the home screen is taken
        // and built by hand, so each call consumes one started intent.
        AppModuleServiceImpl().startYZBTikTokOnlyDetailActivity(home, clipsId)
        val clip = Robolectric.buildActivity(YZBTikTokOnlyDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil("the details") { clip.findViewById<TextView>(R.id.nick_name).text.isNotEmpty() }
        return clip
    }

    /** A tap, after the half second the screen lets pass between taps. */
    private fun tap(view: View) {
        // Advancing the clock 600 ms clears the screen's half-second guard between taps. The idle
        // after the click runs whatever work the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * User 10001's coin balance, read straight from the stub server state as a Long.
     */
    private fun ecoin() = server.state.users["10001"]!!.get("ecoin").asLong

    @Test
    fun aClipIsFollowedCommentedAndSharedAndTooFewCoinsBuyNothing() {
        // 12345 likes on the first find makes the count abbreviate: 12345 is shown as "1.2万", one
        // decimal of ten-thousands.
        server.state.finds[0].asJsonObject.addProperty("likes", 12345)
        // Lin follows Tao in the seed; here not yet.
        server.state.home.followed("10001").remove("10006")
        val home = HomeStart.openHome(server)
        assertEquals("1.2万", open(home, "1").findViewById<TextView>(R.id.praise).text.toString())

        // Tao's paid clip: no likes yet, Tao not followed.
        val clip = open(home, "2")
        fun text(id: Int) = clip.findViewById<TextView>(id).text.toString()
        // With no likes, the count view shows a label instead of "0".
        assertEquals("点赞", text(R.id.praise))
        val follow = clip.findViewById<View>(R.id.add_attention)
        assertEquals(View.VISIBLE, follow.visibility)
        tap(follow)
        // Waiting for both the hidden button and the server's follow list ties the UI change to
        // the request actually reaching the server.
        waitUntil("the follow") { follow.visibility == View.GONE && server.state.home.followed("10001").contains("10006") }

        // Comments: the dialog titled with the count lists the one sent.
        tap(clip.findViewById(R.id.comment))
        val comments = ShadowDialog.getLatestDialog()
        assertEquals("0条评论", comments.findViewById<TextView>(R.id.tv_comment_title).text.toString())
        comments.findViewById<EditText>(R.id.et_comment).setText("好看")
        tap(comments.findViewById(R.id.tv_send_comment))
        val listed = comments.findViewById<LinearLayout>(R.id.ll_comments)
        // A sent comment is listed as the sender's nickname, a colon and the text, and the title
        // count rises from 0 to 1.
        waitUntil("the comment") { listed.childCount == 1 && (listed.getChildAt(0) as TextView).text == "Lin: 好看" }
        assertEquals("1条评论", comments.findViewById<TextView>(R.id.tv_comment_title).text.toString())
        comments.dismiss()

        // A share counts one.
        tap(clip.findViewById(R.id.share))
        // The share dialog is a fragment whose view is not created at once, so await polls until
        // one with a view is attached.
        val share = await { clip.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull { it.view != null } }
        share.requireView().findViewById<View>(R.id.menu_share_copy_url).performClick()
        waitUntil("the share") { text(R.id.share) == "1" }

        // Buying with no balance known opens the recharge screen and buys nothing.
        val buy = clip.findViewById<View>(R.id.buy)
        tap(buy)
        // Confirming the purchase dialog leads to the recharge screen instead. The balance stays
        // at 5000, so nothing was charged.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.commit))
        assertEquals(CashInActivityEx::class.java.name, shadowOf(clip).nextStartedActivity.component!!.className)
        assertEquals(5000L, ecoin())

    }

    @Test
    fun oneOwnClipShowsNoFollowAndNoBuy() {
        server.state.finds[2].asJsonObject.addProperty("price", 100)
        val clip = open(HomeStart.openHome(server), "3")
        assertEquals(View.GONE, clip.findViewById<View>(R.id.add_attention).visibility)
        assertEquals(View.GONE, clip.findViewById<View>(R.id.buy).visibility)
    }
}
