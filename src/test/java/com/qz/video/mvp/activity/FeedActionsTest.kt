package com.qz.video.mvp.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.dialog.ShareDialog
import com.qz.video.fragment.UserPageShortVideoFragment
import com.qz.video.view_new.media1.IjkVideoView
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedActionsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** Lets the screen's timed steps run. */
    private fun later(condition: () -> Boolean): () -> Boolean = {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    @Test
    fun aClipInTheFeedIsLikedCommentedAndShared() {
        val home = HomeStart.openHome(server)
        val centre = HomeStart.openUserCentre(home, "10006")
        val tab = await { centre.supportFragmentManager.fragments.firstOrNull { it is UserPageShortVideoFragment && it.view != null } }
        val videos = tab.requireView() as RecyclerView
        waitUntil("Tao's videos") { videos.adapter!!.itemCount == 2 && videos.findViewHolderForAdapterPosition(0) != null }
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(TikTokActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val pages = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The clip's buttons answer once its details are in and it plays.
        waitUntil("the first clip", later { pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<IjkVideoView>(R.id.texture_view)?.isPlaying == true })
        val clip = pages.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = clip.findViewById<TextView>(id).text.toString()
        assertEquals("3", text(R.id.praise))

        // A like adds one, again takes it back.
        clip.findViewById<View>(R.id.praise).performClick()
        waitUntil("the like") { text(R.id.praise) == "4" && clip.findViewById<View>(R.id.praise).isSelected }
        clip.findViewById<View>(R.id.praise).performClick()
        waitUntil("the like taken back") { text(R.id.praise) == "3" && !clip.findViewById<View>(R.id.praise).isSelected }

        // Comments: titled with the count, the one sent listed; the count shows on the clip.
        clip.findViewById<View>(R.id.comment).performClick()
        val comments = ShadowDialog.getLatestDialog()
        assertEquals("1条评论", comments.findViewById<TextView>(R.id.tv_comment_title).text.toString())
        comments.findViewById<EditText>(R.id.et_comment).setText("真美")
        comments.findViewById<View>(R.id.tv_send_comment).performClick()
        val listed = comments.findViewById<LinearLayout>(R.id.ll_comments)
        waitUntil("the comment") { (0 until listed.childCount).any { (listed.getChildAt(it) as TextView).text == "Lin: 真美" } }
        comments.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", text(R.id.comment))

        // A share counts one.
        clip.findViewById<View>(R.id.share).performClick()
        val share = await { screen.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().firstOrNull { it.view != null } }
        share.requireView().findViewById<View>(R.id.menu_share_copy_url).performClick()
        waitUntil("the share") { text(R.id.share) == "1" }
    }
}
