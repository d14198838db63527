/*
 * Checks the controls on a recommend-tab row: a post with no media opens nothing, the star toggles
 * on the server, the avatar and the topic open the author's centre and the cycle, and one's own
 * post is deleted from its menu after a confirmation. Posts are seeded before the page opens.
 * Every row control is tapped through tapRow, so the row is on screen and a second has passed
 * since the last tap.
 */
package com.dorvilio.cycle

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.dialog.CycleMenuDialog
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.google.gson.JsonObject
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity_new.UserCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CyclePostActionsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Adds an image post with one picture, or none when media is false, and returns the server's
     * own object so its stars can be watched.
     */
    private fun publish(name: String, topicId: Int, text: String, media: Boolean = true): JsonObject =
        CyclePosts.add(server, name, topicId, text, images = if (media) listOf("image") else listOf())

    /** A tap on a row's control, scrolled to and past the double-tap guard. */
    private fun tapRow(list: CycleProductFragment, position: Int, id: Int) {
        // Scrolling first lets the row get a view holder.
        list.mBinding.rvCycle.scrollToPosition(position)
        // A second of the clock passes, so this tap is not taken as a double tap with the one
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil("the row") { list.mBinding.rvCycle.findViewHolderForAdapterPosition(position) != null }
        list.mBinding.rvCycle.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    @Test
    fun starTheAuthorTheTopicAndDeletingOnesOwnPost() {
        // The second cycle's id; theirs is posted there, so the topic tap can be told apart from
        // cycle 1.
        val food = server.state.cycles[1].asJsonObject.get("id").asInt
        publish("10002", 1, "空的", media = false)
        val mine = publish("10001", 1, "山间小路")
        val theirs = publish("10002", food, "面条")
        val (home, page) = CyclePosts.openPage(server)

        // The recommend tab, newest first.
        page.mBinding.viewPager.currentItem = 1
        val list = HomeStart.await {
            page.childFragmentManager.fragments.filterIsInstance<CycleProductFragment>()
                .firstOrNull { it.view != null && (it.mBinding.rvCycle.adapter as CycleProductAdapter).data.size == 3 }
        }
        val posts = list.mBinding.rvCycle.adapter as CycleProductAdapter
        // Newest first is the reverse of the publish order.
        assertEquals(listOf("面条", "山间小路", "空的"), posts.data.map { it.text })

        // A post with neither video nor images opens nothing.
        posts.getOnItemClickListener()!!.onItemClick(posts, list.mBinding.rvCycle, 2)
        assertNull(shadowOf(home).nextStartedActivity)

        // The star toggles, counted by the server.
        tapRow(list, 0, R.id.tv_star)
        // Checks both the server's stars array and the adapter's flag, so the server call and the
        // local update are both confirmed.
        waitUntil("the star") { theirs.getAsJsonArray("stars")?.size() == 1 && posts.data[0].star }
        val star = list.mBinding.rvCycle.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_star)
        waitUntil("the count") { star.text.toString() == "1" && star.isSelected }
        // A second tap takes the star back.
        tapRow(list, 0, R.id.tv_star)
        waitUntil("the star taken back") { theirs.getAsJsonArray("stars").size() == 0 && star.text.toString() == "0" && !star.isSelected }

        // The avatar opens its author's centre; the topic its cycle.
        tapRow(list, 0, R.id.iv_avatar)
        val centre = shadowOf(home).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, centre.component!!.className)
        assertEquals("10002", centre.getStringExtra("extra_user_id"))
        tapRow(list, 0, R.id.tv_class)
        val cycle = shadowOf(home).nextStartedActivity
        assertEquals(CycleHomeActivity::class.java.name, cycle.component!!.className)
        assertEquals(food, cycle.getIntExtra("cycleId", 0))

        // One's own post goes from its menu, after the confirmation.
        tapRow(list, 1, R.id.iv_more)
        val menu = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CycleMenuDialog && it.view != null } }
        menu.requireView().findViewById<View>(R.id.tv_delete).performClick()
        val confirm = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CycleConfirmDialog && it.view != null } }
        confirm.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Only mine drops out, and the remaining posts keep their order.
        waitUntil("the post deleted") { posts.data.map { it.text } == listOf("面条", "空的") }
        // The server no longer holds mine but still holds theirs.
        assertFalse(server.state.products.contains(mine))
        assertTrue(server.state.products.contains(theirs))
    }
}
