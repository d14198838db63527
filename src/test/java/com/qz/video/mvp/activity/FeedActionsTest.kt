/*
 * Opens the first of user 10006's two clips through ClipFeed and then likes it, unlikes it,
 * comments on it and shares it. Each step waits for the count on the clip's page to change. The
 * like steps also wait for the button's selected state, so the second tap starts from the liked
 * state. Comments go through the latest dialog and sharing through the ShareDialog fragment. After
 * each, the test checks the count the clip shows.
 */
package com.qz.video.mvp.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.dialog.ShareDialog
import com.well.model.R
import android.os.Looper
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class FeedActionsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aClipInTheFeedIsLikedCommentedAndShared() {
        val home = HomeStart.openHome(server)
        val centre = HomeStart.openUserCentre(home, "10006")
        // openFirstClip waits until the clip is playing, which is when its buttons start
        // responding.
        val (screen, clip) = ClipFeed.openFirstClip(centre, 2)
        // Reads a count from the clip page's praise, comment or share view.
        fun text(id: Int) = clip.findViewById<TextView>(id).text.toString()
        // The seeded clip starts with three likes.
        assertEquals("3", text(R.id.praise))

        // A like adds one, again takes it back.
        clip.findViewById<View>(R.id.praise).performClick()
        // The selected state is checked along with the count, so the second tap undoes the like
        // rather than racing it.
        waitUntil("the like") { text(R.id.praise) == "4" && clip.findViewById<View>(R.id.praise).isSelected }
        clip.findViewById<View>(R.id.praise).performClick()
        waitUntil("the like taken back") { text(R.id.praise) == "3" && !clip.findViewById<View>(R.id.praise).isSelected }

        // Comments: titled with the count, the one sent listed; the count shows on the clip.
        clip.findViewById<View>(R.id.comment).performClick()
        val comments = ShadowDialog.getLatestDialog()
        // The title shows the existing comment count, one.
        assertEquals("1条评论", comments.findViewById<TextView>(R.id.tv_comment_title).text.toString())
        comments.findViewById<EditText>(R.id.et_comment).setText("真美")
        comments.findViewById<View>(R.id.tv_send_comment).performClick()
        val listed = comments.findViewById<LinearLayout>(R.id.ll_comments)
        // Each row is a TextView of the poster's name, a colon and the text; the new comment is
        // matched exactly.
        waitUntil("the comment") { (0 until listed.childCount).any { (listed.getChildAt(it) as TextView).text == "Lin: 真美" } }
        comments.dismiss()
        // Idling runs the dismiss callbacks, which update the clip's comment count from one to
        // two.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", text(R.id.comment))

        // A share counts one.
        clip.findViewById<View>(R.id.share).performClick()
        // The share sheet is a fragment that is added later, so await polls until its view exists.
        val share = await { screen.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull { it.view != null } }
        share.requireView().findViewById<View>(R.id.menu_share_copy_url).performClick()
        // Copying the link counts as a share.
        waitUntil("the share") { text(R.id.share) == "1" }
    }
}
