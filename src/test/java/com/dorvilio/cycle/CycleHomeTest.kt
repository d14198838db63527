/*
 * Covers a cycle's home screen under Robolectric with a stub server: its header, notice, hot and
 * newest lists, a failed load, and publishing from it. openCycleHome reaches the screen as a user
 * does, from the hot cycles on the finds page, and page switches the screen's pager and waits for
 * that tab's list to fill. Server data is changed between steps, such as removing the notice or
 * granting publish permission, and the screen is rebuilt or tapped again to see the effect.
 */
package com.dorvilio.cycle

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.adapter.CycleHotAdapter
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.dialog.CycleNoticeDialog
import com.dorvilio.cycle.dialog.CycleSecurityDialog
import com.dorvilio.cycle.fragment.CyclePublishFragment
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.obtavo.cycle.R
import com.talteren.bridge.adapter.ViewPager2Adapter
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CycleHomeTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Every post goes to 10002 as type 1, and its play count sets its place in the hot list
     * checked below.
     */
    private fun publish(topicId: Int, text: String, plays: Int) {
        CyclePosts.add(server, "10002", topicId, text, 1, previewSize = 15, plays = plays)
    }

    /** The cycle page's hot cycles → the first: the home of the cycle with posts. */
    private fun openCycleHome(): CycleHomeActivity {
        val home = HomeStart.openHome(server)
        val page = CyclePosts.tapFinds(home)
        val hot = page.mBinding.header.rvHotCycle.adapter as CycleHotAdapter
        waitUntil("the hot cycles") { hot.data.isNotEmpty() }
        // Hot cycle 0 must be the cycle the posts went into, cycles[1], since the tests then wait
        // for its title.
        hot.getOnItemClickListener()!!.onItemClick(hot, page.mBinding.header.rvHotCycle, 0)
        // The click starts the activity from home, so the intent is taken from home's shadow.
        return Robolectric.buildActivity(CycleHomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The list of tab [index] (0: the hot list, 1: the newest), once it has posts. */
    private fun CycleHomeActivity.page(index: Int): CycleProductFragment {
        mBinding.viewPager.setCurrentItem(index, false)
        // The wait needs this fragment's view, so it holds only if createFragment returns the
        // instance the pager has attached.
        val fragment = (mBinding.viewPager.adapter as ViewPager2Adapter).createFragment(index) as CycleProductFragment
        waitUntil("the list") { fragment.view != null && (fragment.mBinding.rvCycle.adapter as CycleProductAdapter).data.isNotEmpty() }
        return fragment
    }

    @Test
    fun aPullOnACycleThatFailedToLoadStillEnds() {
        val home = HomeStart.openHome(server)
        // start only records an intent on home's shadow; the next line builds the screen from it.
        CycleHomeActivity.start(home, 999)
        val cycle = Robolectric.buildActivity(CycleHomeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        cycle.mBinding.refreshView.autoRefresh()
        // Each check runs the main looper one second ahead so the refresh layout's finish can play
        // out; the state returns to None only once the pull has ended.
        waitUntil("the pull ended") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            cycle.mBinding.refreshView.state == RefreshState.None
        }
    }

    @Test
    fun aCyclesHomeItsNoticeAndItsTwoLists() {
        val food = server.state.cycles[1].asJsonObject
        // Plays 5, 1 and 3 for 面条, 米饭 and 饺子 in publish order: by plays the hot list is 面条, 饺子,
        // 米饭, and newest first it is 饺子, 米饭, 面条.
        publish(food.get("id").asInt, "面条", 5)
        publish(food.get("id").asInt, "米饭", 1)
        publish(food.get("id").asInt, "饺子", 3)
        val cycle = openCycleHome()
        val header = cycle.mBinding.header
        waitUntil("the cycle") { header.tvHeaderTitle.text.toString() == food.get("title").asString }
        assertEquals(food.get("description").asString, header.tvHeaderDesc.text.toString())
        // The count line is the string resource, a full-width colon, then the three posts.
        assertEquals(cycle.getString(R.string.cycle_count) + "：3", header.tvHeaderNum.text.toString())

        // The notice row opens the notice.
        waitUntil("the notice row") { cycle.mBinding.llNotice.visibility == View.VISIBLE }
        cycle.mBinding.llNotice.performClick()
        val notice = HomeStart.await { cycle.supportFragmentManager.fragments.firstOrNull { it is CycleNoticeDialog && it.view != null } }
        // The dialog shows the notice text exactly as the server's categories hold it.
        assertEquals(server.state.cycleCategories.get("notice").asString, notice.requireView().findViewById<TextView>(R.id.tv_tip).text.toString())

        // The first list: the most played first; the second: the newest first.
        fun CycleProductFragment.texts() = (mBinding.rvCycle.adapter as CycleProductAdapter).data.map { it.text }
        assertEquals(listOf("面条", "饺子", "米饭"), cycle.page(0).texts())
        val list = cycle.page(1)
        assertEquals(listOf("饺子", "米饭", "面条"), list.texts())

        // A post's topic in its own cycle's list opens nothing.
        waitUntil("the rows") { list.mBinding.rvCycle.findViewHolderForAdapterPosition(0) != null }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.mBinding.rvCycle.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_class).performClick()
        // Reads the cycle screen's own shadow, which had recorded no start before, so any intent
        // here would come from the tap.
        assertNull(shadowOf(cycle).nextStartedActivity)

        // No notice: the row is hidden.
        server.state.cycleCategories.remove("notice")
        // A second screen is built from the same intent, loading the cycle again from the server,
        // which now has no notice.
        val again = Robolectric.buildActivity(CycleHomeActivity::class.java, cycle.intent).setup().get()
        waitUntil("the cycle again") { again.mBinding.header.tvHeaderTitle.text.toString() == food.get("title").asString }
        waitUntil("the notice row hidden") { again.mBinding.llNotice.visibility == View.GONE }
    }

    @Test
    fun publishingFromACyclesHomeHoldsThatCycle() {
        val food = server.state.cycles[1].asJsonObject
        publish(food.get("id").asInt, "面条", 1)
        val lin = server.state.users["10001"]!!
        // cyclePublish on 10001's server record drives the no-permission branch; the same record
        // is set to true before the second tap.
        lin.addProperty("cyclePublish", false)
        val cycle = openCycleHome()
        waitUntil("the cycle") { cycle.mBinding.header.tvHeaderTitle.text.toString() == food.get("title").asString }

        // Without permission: the security notice, no form.
        cycle.mBinding.ivPublish.performClick()
        HomeStart.await { cycle.supportFragmentManager.fragments.firstOrNull { it is CycleSecurityDialog && it.view != null } }
        assertNull(shadowOf(cycle).nextStartedActivity)

        // With it: the publish form with this cycle chosen.
        lin.addProperty("cyclePublish", true)
        cycle.mBinding.ivPublish.performClick()
        // peek leaves the intent in place, so the next line can still take it.
        waitUntil("the form") { shadowOf(cycle).peekNextStartedActivity() != null }
        val form = Robolectric.buildActivity(CyclePublishActivity::class.java, shadowOf(cycle).nextStartedActivity).setup().get()
        val page = HomeStart.await { form.supportFragmentManager.fragments.firstOrNull { it is CyclePublishFragment && it.view != null } as CyclePublishFragment? }
        // The form's cycle label is waited on rather than read at once, as it is filled after the
        // form opens.
        waitUntil("the chosen cycle") { page.mBinding.tvCycle.text.toString() == food.get("title").asString }
    }
}
