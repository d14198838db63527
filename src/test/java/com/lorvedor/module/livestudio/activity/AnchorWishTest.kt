/*
 * Exercises the anchor's wish against a fresh stub server. Each test opens the streamer screen
 * live with its socket and has user 10002 send two gifts into the room. It then waits, while
 * idling the main looper, until the corner banner shows the wish. One test follows the banner into
 * the wish dialog and its helper list. The other runs the device clock past the wish's ten minutes
 * and checks both the screen and the server's wish state.
 */
package com.lorvedor.module.livestudio.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.adapter.base.BaseViewBindingAdapter
import com.lorvedor.module.livestudio.fragment.wish.CustomerHelpDetailFragment
import com.lorvedor.module.livestudio.fragment.wish.GiftWishDetailFragment
import com.lorvedor.module.livestudio.fragment.wish.WishDialogContainer
import com.lorvedor.module.livestudio.view.banner.LiveViewPagerComponent
import com.lorvedor.module.livestudio.view.banner.WishViewContainer
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.await
import com.qz.flavor.activity.HomeStart.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.time.Duration

/** The anchor's wish (10001's: 20 棒棒糖 in ten minutes, helped by Mei 3 and Fang 4) on the live's corner banner. */
@RunWith(RobolectricTestRunner::class)
class AnchorWishTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test gets its own stub
     * server, which stop() shuts after it.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /** 10001 live on its room's channel; Mei gives two 棒棒糖 there, the room is told the wish and the banner shows it. */
    private fun liveWithTheWish(): WishViewContainer {
        // Gives the sender enough coins to pay for the two gifts sent below.
        server.state.users["10002"]!!.addProperty("ecoin", 1000)
        val streamer = HomeStart.openStreamer(server)
        HomeStart.openSocket(streamer)
        HomeStart.goLive(streamer)
        val vid = streamer.studioEntity!!.vid!!
        // The gift is posted only after the streamer has subscribed to the room's channel, so the
        // streamer is already listening when the room is told of the wish.
        waitUntil("the room's channel") { server.socket.subscribers("live-$vid") == 1 }
        HomeStart.postAs(server, "10002", "gift/sendGift", "vid" to vid, "giftId" to "101", "number" to "2", "name" to "10001")
        val wish = streamer.findViewById<LiveViewPagerComponent>(R.id.live_studio_live_corner_view).wishContainer
        waitUntil("the wish on the banner") {
            // Idling the main looper 100 ms on each poll lets posted UI updates run before the
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            wish.findViewById<View>(R.id.ll_wish_type_container).visibility == View.VISIBLE
        }
        return wish
    }

    @Test
    fun aGiftForTheWishShowsItOnTheBannerWhoseDetailListsTheHelpersMostGivenFirst() {
        val wish = liveWithTheWish()
        // Mei's earlier 3 plus these 2 make 5, and Fang's 4 brings the total to 9 of the 20 wished
        // for.
        assertEquals("9/20", wish.findViewById<TextView>(R.id.tv_wish_gift_name).text.toString())
        assertEquals(View.GONE, wish.findViewById<View>(R.id.make_a_wish).visibility)
        // The anchor's banner has the wish among its pages.
        val streamer = wish.context as StreamerActivity
        val pager = streamer.findViewById<LiveViewPagerComponent>(R.id.live_studio_live_corner_view).findViewById<ViewPager>(R.id.view_pager)
        // Turns the banner pager to the wish's own page, found by its index among the adapter's
        // items, so that isShown can hold.
        pager.currentItem = (pager.adapter as LiveViewPagerComponent.LiveViewPagerAdapter).items.indexOf(wish)
        assertTrue(wish.isShown)

        wish.findViewById<View>(R.id.ll_wish_type_container).performClick()
        // Waits until the dialog fragment has created its view before its child fragments are
        // searched.
        val dialog = await { streamer.supportFragmentManager.fragments.filterIsInstance<WishDialogContainer>().firstOrNull()?.takeIf { it.view != null } }
        val detail = await { dialog.childFragmentManager.fragments.filterIsInstance<GiftWishDetailFragment>().firstOrNull()?.view }
        assertEquals("棒棒糖", detail.findViewById<TextView>(R.id.tvGiftName).text.toString())
        val avatars = (detail.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseViewBindingAdapter<*, *>).data
        // Each avatar entry's text is cut to its last path segment without .png. That gives the
        // two helpers, most given first (Mei 5, then Fang 4), followed by a summary entry.
        assertEquals(listOf("10002", "10102", "2人助力"), avatars.map { it.toString().substringAfterLast('/').removeSuffix(".png") })

        detail.findViewById<View>(R.id.ivArrow).performClick()
        val helpers = await {
            dialog.childFragmentManager.fragments.filterIsInstance<CustomerHelpDetailFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.adapter!!.itemCount == 2 }
        }
        @Suppress("UNCHECKED_CAST") val adapter = helpers.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Rows are created and bound by hand through the adapter rather than read from laid-out
        // children. Each is joined as rank, nickname, sex text and contribution, separated by
        // spaces.
        val rows = (0 until 2).map { index ->
            val holder = adapter.createViewHolder(helpers, adapter.getItemViewType(index))
            adapter.bindViewHolder(holder, index)
            listOf(R.id.item_num, R.id.item_nick_name, R.id.item_sex, R.id.item_contribution)
                .joinToString(" ") { holder.itemView.findViewById<TextView>(it).text.toString() }
        }
        assertEquals(listOf("1 Mei ID:10002 x 5", "2 Fang ID:10102 x 4"), rows)
    }

    @Test
    fun whenTheWishsTimeRunsOutTheAnchorIsToldAndTheServerEndsIt() {
        val wish = liveWithTheWish()
        // Its ten minutes pass on the device's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(2))
        // Waits until the server's wish entry "2" is no longer active.
        waitUntil("the wish ended") { !server.state.wishes.getAsJsonObject("2").get("active").asBoolean }
        // The toast reports the 9 gifts received (Mei's 5 and Fang's 4).
        assertEquals("心愿未达成，已收到 9 个", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, wish.findViewById<View>(R.id.ll_wish_type_container).visibility)
        // With the wish over, the banner swaps back to its make-a-wish entry.
        assertEquals(View.VISIBLE, wish.findViewById<View>(R.id.make_a_wish).visibility)
    }
}
