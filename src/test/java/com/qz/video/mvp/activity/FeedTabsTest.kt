/*
 * Opens TikTokActivity at the recommended tab and pages through its three tabs, each a
 * TikTokFragment1 found by its "type" argument. firstClip waits until a tab holds the expected
 * number of clips and its first page is playing. The first test adds a recommended clip and
 * follows its author. It then checks that a paid clip pauses after its free seconds. Buying that
 * clip first opens the recharge screen, and only after a GiftPanel has loaded the coins does the
 * purchase charge 100. The second test seeds 20 extra clips to check that reaching the last loaded
 * clip fetches the next page.
 */
package com.qz.video.mvp.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.JsonParser
import com.lorvedor.module.livestudio.dialog.gift.GiftPanel
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.activity.CashInActivityEx
import com.qz.video.mvp.activity.ClipFeed.later
import com.qz.video.mvp.fragment.TikTokFragment1
import com.qz.video.view_new.media1.IjkVideoView
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class FeedTabsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** The tab's first clip page once it plays, with the tab's clip count. */
    private fun firstClip(screen: TikTokActivity, type: String, clips: Int): View {
        // Tabs are told apart by the "type" argument; a tab only counts once its view exists.
        val tab = await { screen.supportFragmentManager.fragments.firstOrNull { it is TikTokFragment1 && it.arguments!!.getString("type") == type && it.view != null } }
        val pages = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // later advances the looper 100 ms on each poll, so the player's timed steps run while
        // waiting.
        waitUntil("the clips of tab $type", later {
            pages.adapter!!.itemCount == clips && pages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<IjkVideoView>(R.id.texture_view)?.isPlaying == true
        })
        // The adapter position 0 holder is known to exist once the wait above succeeds.
        return pages.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theTabsListTheirClipsFollowHidesAndAPaidClipPausesUntilBought() {
        val home = HomeStart.openHome(server)
        // A recommended clip of a user the viewer does not follow.
        server.state.finds.add(JsonParser.parseString("""{"tid": 4, "name": "10004", "video": "static/find/4.mp4", "likes": 1, "replies": 0, "description": "山间小路", "recommend": true}"""))
        // With "type" "2" the screen opens on its middle tab, which the pager check below confirms
        // as item 1.
        val start = Intent(RuntimeEnvironment.getApplication(), TikTokActivity::class.java).putExtra("type", "2").putExtra("position", 0)
        val screen = Robolectric.buildActivity(TikTokActivity::class.java, start).setup().get()
        assertEquals(3, screen.findViewById<SlidingTabLayout>(R.id.slidingTabLayout).tabCount)
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(1, pager.currentItem)

        // 推荐: the recommended clips, newest first; following the author hides the button.
        val recommended = firstClip(screen, "2", 2)
        assertEquals("山间小路", recommended.findViewById<TextView>(R.id.tv_description).text.toString())
        val follow = recommended.findViewById<View>(R.id.add_attention)
        assertEquals(View.VISIBLE, follow.visibility)
        follow.performClick()
        waitUntil("the follow", later { follow.visibility == View.GONE })
        // The server now lists 10004 among the users that 10001 follows.
        assertTrue(server.state.home.followed("10001").contains("10004"))

        // 关注 (loaded at the start): the followed users' clips; the paid one pauses after its free seconds.
        pager.currentItem = 0
        val paid = firstClip(screen, "1", 2)
        assertEquals("夜市小吃", paid.findViewById<TextView>(R.id.tv_description).text.toString())
        val buy = paid.findViewById<View>(R.id.buy)
        assertEquals(View.VISIBLE, buy.visibility)
        // The paid clip starts playing and then stops by itself.
        waitUntil("the pause", later { !paid.findViewById<IjkVideoView>(R.id.texture_view).isPlaying })

        // Buying with no coins known (too few) opens the recharge screen and buys nothing.
        buy.performClick()
        // The purchase dialog's commit button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.commit).performClick()
        // With no coin balance loaded in the app, the purchase goes to recharge and the server
        // balance stays at 5000.
        assertEquals(CashInActivityEx::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(5000, server.state.users["10001"]!!.get("ecoin").asInt)

        // Once a gift panel has read the coins, the purchase goes through: it plays on, the coins drop by the price.
        val panel = GiftPanel.open(home, "10006").second
        // The balance line ends with ":5000" once the server has answered.
        waitUntil("the coins") { panel.requireView().findViewById<TextView>(R.id.tv_balance).text.endsWith(":5000") }
        panel.dismiss()
        buy.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.commit).performClick()
        // Both must hold: the buy button is hidden and playback has resumed.
        waitUntil("the purchase", later { buy.visibility == View.GONE && paid.findViewById<IjkVideoView>(R.id.texture_view).isPlaying })
        // 5000 − 4900 = 100, the clip's price.
        assertEquals(4900, server.state.users["10001"]!!.get("ecoin").asInt)
    }

    @Test
    fun aTabsLastClipLoadsTheNextTwenty() {
        // With the seed's one 专区 clip: 21.
        for (tid in 101..120) {
            server.state.finds.add(JsonParser.parseString("""{"tid": $tid, "name": "10004", "video": "static/find/4.mp4", "likes": 0, "replies": 0, "description": "第$tid", "special": true}"""))
        }
        HomeStart.openHome(server)
        val start = Intent(RuntimeEnvironment.getApplication(), TikTokActivity::class.java).putExtra("type", "2").putExtra("position", 0)
        val screen = Robolectric.buildActivity(TikTokActivity::class.java, start).setup().get()
        // Item 2 is the type "3" tab.
        screen.findViewById<ViewPager>(R.id.view_pager).currentItem = 2
        // The first clip plays (its details bound) before the scroll.
        val pages = firstClip(screen, "3", 20).parent as RecyclerView
        // Index 19 is the last loaded clip; reaching it loads the remaining one.
        pages.smoothScrollToPosition(19)
        waitUntil("the next page", later { pages.adapter!!.itemCount == 21 })
    }
}
