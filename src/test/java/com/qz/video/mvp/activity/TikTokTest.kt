package com.qz.video.mvp.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qz.flavor.activity.HomeStart
import com.qz.video.mvp.activity.ClipFeed.later
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.fragment.UserPageShortVideoFragment
import com.qz.video.mvp.fragment.TikTokFragment1
import com.talteren.network.bean.ShortVideoListBean
import com.qz.video.view_new.media1.IjkVideoView
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class TikTokTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun aShortVideoPagesToTheNextOne() {
        val home = HomeStart.openHome(server)
        // Tao's centre from the friend tab, its short video tab.
        val centre = HomeStart.openUserCentre(home, "10006")
        val tab = HomeStart.await { centre.supportFragmentManager.fragments.firstOrNull { it is UserPageShortVideoFragment && it.view != null } }
        val videos = tab.requireView() as RecyclerView
        waitUntil("Tao's videos") { videos.adapter!!.itemCount == 2 && videos.findViewHolderForAdapterPosition(0) != null }

        // A tap opens Tao's videos at the first, which plays with its details.
        videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(TikTokActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(TikTokActivity::class.java, opened).setup().get()
        val pages = screen.findViewById<RecyclerView>(R.id.recycler_view)
        fun page(i: Int) = pages.findViewHolderForAdapterPosition(i)?.itemView
        waitUntil("the first video", later {
            page(0)?.findViewById<TextView>(R.id.praise)?.text?.toString() == "3" &&
                page(0)!!.findViewById<IjkVideoView>(R.id.texture_view).isPlaying
        })
        assertEquals("海边日落", page(0)!!.findViewById<TextView>(R.id.tv_description).text.toString())

        // The next clip's details, fetched as the first plays, are in: arriving later, they would rebind its page.
        val feed = screen.supportFragmentManager.fragments.first { it is TikTokFragment1 }
        @Suppress("UNCHECKED_CAST")
        val clips = TikTokFragment1::class.java.getDeclaredField("videoList").apply { isAccessible = true }.get(feed) as List<ShortVideoListBean>
        waitUntil("the next video's details, its page updated") { clips[1].isNeedPay && !pages.hasPendingAdapterUpdates() && !pages.isAnimating }

        // Paging on to the last clip asks for a further page (again at each settling); once one has answered, the next one plays in its place.
        pages.smoothScrollToPosition(1)
        val offset = TikTokFragment1::class.java.getDeclaredField("loadOffset").apply { isAccessible = true }
        waitUntil("the next video", later { offset.getInt(feed) >= 40 && page(1)?.findViewById<IjkVideoView>(R.id.texture_view)?.isPlaying == true })
        assertEquals("夜市小吃", page(1)!!.findViewById<TextView>(R.id.tv_description).text.toString())
        assertFalse(page(0)?.findViewById<IjkVideoView>(R.id.texture_view)?.isPlaying == true)
    }
}
