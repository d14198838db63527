/*
 * Drives the user centre's cycle tab and the two browse screens under Robolectric against a stub
 * server. Each test publishes posts straight into the server, opens the home and 10002's centre
 * through HomeStart, picks the cycle tab in the centre's pager and waits for its list fragment and
 * data. A click on the adapter's listener only records an intent on the centre's shadow; the test
 * builds the started activity from that intent itself, then checks its rows, the author's name,
 * the server's play count or the row badges.
 */
package com.dorvilio.cycle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brivatix.ui.view.ExpandableTextView
import com.dorvilio.cycle.activity.CycleImageBrowseActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.adapter.CycleUserProductAdapter
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.obtavo.cycle.R
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class CycleBrowseTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, stopped in stop,
     * and no posts carry over.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** A post as the publish form leaves it on the server: a video (1) or two images (2). */
    private fun publish(name: String, type: Int, text: String): Int =
        CyclePosts.add(server, name, 1, text, type, images = listOf("a", "b")).get("id").asInt

    @Test
    fun aUsersCyclePostsOpenInTheirBrowseScreens() {
        // The image is published first and the video second, so the centre's newest-first list is
        // video at 0 and image at 1; the clicks on positions 1 and 0 below rely on this.
        val image = publish("10002", 2, "山间小路")
        val video = publish("10002", 1, "海边的黄昏")
        val home = HomeStart.openHome(server)
        val centre = HomeStart.openUserCentre(home, "10002")

        // The centre's cycle tab lists the user's posts, newest first.
        val pager = centre.findViewById<ViewPager>(R.id.viewpager2)
        // getItem is asked only for each item's type, to find the cycle tab's index; the fragment
        // actually shown is taken from the fragment manager next.
        val tab = (0 until pager.adapter!!.count).first { (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it) is CycleProductFragment }
        pager.currentItem = tab
        val posts = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is CycleProductFragment && it.view != null } as CycleProductFragment? }
        val list = posts.mBinding.rvCycle.adapter as CycleProductAdapter
        waitUntil("the posts") { list.data.map { it.id } == listOf(video, image) }

        // The image post opens in the image browser, first in its author's posts.
        list.getOnItemClickListener()!!.onItemClick(list, posts.mBinding.rvCycle, 1)
        // setup runs the browse activity through create, start and resume, so its list starts
        // loading before the wait.
        val images = Robolectric.buildActivity(CycleImageBrowseActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val rows = images.mBinding.rvCycle.adapter as CycleUserProductAdapter
        // Here the clicked image post comes before the video, unlike the centre's newest-first
        // order.
        waitUntil("the author's posts") { rows.data.map { it.id } == listOf(image, video) }
        assertEquals("Mei", images.findViewById<TextView>(R.id.tv_name).text.toString())

        // The video post opens in the video browser, which counts the play.
        list.getOnItemClickListener()!!.onItemClick(list, posts.mBinding.rvCycle, 0)
        val player = Robolectric.buildActivity(CycleVideoBrowseActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        waitUntil("the video post") { player.findViewById<ExpandableTextView>(R.id.tv_content).originalText == "海边的黄昏" }
        // The play is read from the server's own product record; get returns null while plays is
        // absent, so the wait keeps going until the count reaches 1.
        waitUntil("the play") { server.state.products.first { it.get("id").asInt == video }.get("plays")?.asInt == 1 }
    }

    @Test
    fun aPostRowShowsItsAuthorsLevels() {
        // Mei is a noble of level 3 and of wealth (VIP) level 12.
        server.state.users["10002"]!!.addProperty("nobleLevel", 3)
        server.state.users["10002"]!!.addProperty("vipLevel", 12)
        val image = publish("10002", 2, "山间小路")
        // The second post gives the browse list a row at position 1 to check.
        publish("10002", 2, "海边的黄昏")
        val home = HomeStart.openHome(server)
        val centre = HomeStart.openUserCentre(home, "10002")
        val pager = centre.findViewById<ViewPager>(R.id.viewpager2)
        pager.currentItem = (0 until pager.adapter!!.count).first { (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(it) is CycleProductFragment }
        val posts = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is CycleProductFragment && it.view != null } as CycleProductFragment? }
        val list = posts.mBinding.rvCycle.adapter as CycleProductAdapter
        waitUntil("the posts") { list.data.size == 2 }
        // The image is clicked by id, not by position, since this test does not depend on the
        // list's order.
        list.getOnItemClickListener()!!.onItemClick(list, posts.mBinding.rvCycle, list.data.indexOfFirst { it.id == image })
        val images = Robolectric.buildActivity(CycleImageBrowseActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val rv = images.mBinding.rvCycle
        waitUntil("the author's posts") { (rv.adapter as CycleUserProductAdapter).data.size == 2 }
        // Measuring and laying out the recycler over a 1080 by 4000 pixel frame makes it bind its
        // rows, so the holder at position 1 can be looked up.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)

        // The second row shows its author: the noble badge and the wealth badge.
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        for (badge in listOf(R.id.iv_noble, R.id.iv_level).map { row.findViewById<ImageView>(it) }) {
            assertEquals(View.VISIBLE, badge.visibility)
            assertEquals(true, badge.drawable != null)
        }
    }
}
