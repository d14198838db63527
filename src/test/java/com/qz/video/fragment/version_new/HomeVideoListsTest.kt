package com.qz.video.fragment.version_new

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.LiveStudioManager
import com.qz.flavor.activity.HomeStart
import com.qz.flavor.activity.HomeStart.waitUntil
import com.qz.video.adapter.recycler.BannerInfoDataWrapper
import com.qz.video.livedata.viewmodel.RecommendViewModel
import com.talteren.network.response.VideoCategoryDataWrapper
import com.talteren.network.response.VideoInfo
import com.well.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeVideoListsTest {
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun vids(adapter: BaseQuickAdapter<*, *>) = adapter.data.filterIsInstance<VideoInfo>().map { it.vid }

    private fun click(list: RecyclerView, position: Int) {
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, position)
    }

    @Test
    fun hotRecommendAndCategoryListsFromTheHomeTabs() {
        val home = HomeStart.openHome(server)
        val main = home.supportFragmentManager.findFragmentByTag("home_tab_0") as MainPageFragment
        val pager = main.requireView().findViewById<ViewPager>(R.id.main_view_pager)

        // Hot: the lives on now (most watched first), then the playbacks (newest first); four at the head.
        pager.currentItem = 1
        val hot = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is HotVideoFragment && it.isResumed } as HotVideoFragment? }
        val hotList = hot.mBinding.recyclerView
        waitUntil("the hot videos") { vids(hotList.adapter as BaseQuickAdapter<*, *>) == listOf("p20001") }
        val head = hot.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        click(hotList, 0)
        val playback = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.PlaybackActivity", playback.component!!.className)
        assertEquals("p20001", playback.getStringExtra("EXTRA_VID"))

        // Recommend: four videos, the banner and category rows, then the rest; a live opens the studio through this list.
        pager.currentItem = 2
        val recommend = HomeStart.await { main.childFragmentManager.fragments.firstOrNull { it is VideoRecommendFragment && it.isResumed } }
        val list = recommend.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val model = ViewModelProvider(recommend).get(RecommendViewModel::class.java)
        waitUntil("the categories") { model.topicList.value != null }
        model.refresh()
        waitUntil("the recommend list") {
            ((list.adapter as BaseQuickAdapter<*, *>).data.getOrNull(5) as? VideoCategoryDataWrapper)?.videoCategoryList?.size == 2
        }
        val items = (list.adapter as BaseQuickAdapter<*, *>).data
        assertEquals(listOf("v10004", "v10003", "p20003", "p20002", "p20001"), vids(list.adapter as BaseQuickAdapter<*, *>))
        assertEquals(1, (items[4] as BannerInfoDataWrapper).bannerList.size)
        click(list, 0)
        val studio = shadowOf(home).nextStartedActivity
        assertEquals("com.lorvedor.module.livestudio.activity.ScrollableLiveStudioActivity", studio.component!!.className)
        assertEquals("v10004", studio.getStringExtra("EXTRA_VID"))
        assertEquals(LiveStudioManager.VideoSource.RECOMMEND, studio.getSerializableExtra("extra_video_source"))

        // A category opens its own list over the page: the playbacks of that category.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(5))
        adapter.bindViewHolder(holder, 5)
        val row = (holder.itemView as RecyclerView).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val topic = row.createViewHolder(list, row.getItemViewType(0))
        row.bindViewHolder(topic, 0)
        topic.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val category = HomeStart.await { home.supportFragmentManager.fragments.firstOrNull { it is CategoryVideoListFragment } as CategoryVideoListFragment? }
        waitUntil("the category's videos") { vids(category.mBinding.recyclerView.adapter as BaseQuickAdapter<*, *>) == listOf("p20003", "p20001") }
    }
}
