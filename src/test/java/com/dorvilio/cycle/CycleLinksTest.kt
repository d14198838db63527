/*
 * Drives the home screen against a stub server under Robolectric and checks that a banner on the
 * cycle page, or a type-3 post in its selection, starts WebViewActivity with the right URL. Each
 * test opens home, reaches the cycle page through CyclePosts.tapFinds, waits for the data to load,
 * taps, and then reads the started intent through opened.
 */
package com.dorvilio.cycle

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dorvilio.cycle.adapter.CycleSelectRecommendAdapter
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The cycle page's links: its banners and its web posts (type 3) open full screen. */
@RunWith(RobolectricTestRunner::class)
class CycleLinksTest {
    /**
     * Port 0 lets the stub server pick a free port, so expected URLs are built from server.url().
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    /**
     * Reads the next activity the home started, so it must run after the tap; fails unless that
     * activity is the web view, and returns its URL extra.
     */
    private fun opened(home: HomeTabActivity): String {
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra("extra_key_url")!!
    }

    @Test
    fun aBannerTapOpensItsLink() {
        val home = HomeStart.openHome(server)
        val banner = CyclePosts.tapFinds(home).mBinding.header.banner
        // Waits until the adapter is set and all six banners are counted before any holder is
        // built by hand.
        waitUntil("the banners") { banner.adapter != null && banner.realCount == 6 }
        // Lets pending main-looper work run so the banner's adapter state settles first.
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val adapter = banner.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(banner, adapter.getItemViewType(0))
        // Positions are mapped to banners through getRealPosition, so the first position that maps
        // to banner 0 is bound; that banner's link is the cycle-1 page.
        adapter.bindViewHolder(holder, (0 until adapter.itemCount).first { banner.adapter.getRealPosition(it) == 0 })
        holder.itemView.performClick()
        assertEquals(server.url() + "static/activity/cycle-1.html", opened(home))
    }

    @Test
    fun aWebPostOpensItsDetailPage() {
        val id = CyclePosts.add(server, "10002", 1, "活动报名", 3, plays = 5).get("id").asInt
        val home = HomeStart.openHome(server)
        val page = CyclePosts.tapFinds(home)
        val selection = page.mBinding.header.rvSelectRecommend.adapter as CycleSelectRecommendAdapter
        waitUntil("the selection") { selection.data.any { it.id == id } }
        // The listener is called directly at the post's index, so no row has to be laid out.
        selection.getOnItemClickListener()!!.onItemClick(selection, page.mBinding.header.rvSelectRecommend, selection.data.indexOfFirst { it.id == id })
        // Only the end of the URL is checked; the detail path carries the post's server id.
        assertEquals(true, opened(home).endsWith("web/productDetail?id=$id"))
    }
}
