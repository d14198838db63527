/*
 * Builds the recommended feed as a two-column grid fed by three RecommendViewModel streams.
 * Banners and topics arrive separately and are cached in banners and categories. They are spliced
 * into items only when a first page arrives, so that page is laid out as up to four videos, a
 * banner row, a category row, then the remaining videos. Load-more pages are appended unchanged.
 * The feed reloads when the view is created, on pull-down, and on start after more than three
 * minutes stopped.
 */
package com.qz.video.fragment.version_new

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.view.EmptyView
import com.brivatix.ui.manager.WrapContentGridLayoutManager
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoCategoryDataWrapper
import com.qz.video.adapter.recycler.BannerInfoDataWrapper
import com.qz.video.adapter.recycler.HomeVideoListAdapter
import com.qz.video.adapter.recycler.ItemEntityType
import com.qz.video.adapter.recycler.VideoType
import com.qz.video.livedata.viewmodel.RecommendViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R
import kotlin.jvm.JvmStatic

class VideoRecommendFragment : Fragment() {

    /**
     * Lazy, so parentFragmentManager is read on first use in onViewCreated, while the fragment is
     * attached.
     */
    private val adapter: HomeVideoListAdapter by lazy {
        HomeVideoListAdapter(
            VideoType.LIVING,
            LiveStudioManager.VideoSource.RECOMMEND,
            parentFragmentManager
        )
    }
    private val viewModel: RecommendViewModel by lazy {
        ViewModelProvider(this).get(RecommendViewModel::class.java)
    }


    private var recyclerView: RecyclerView? = null
    private var emptyView: EmptyView? = null
    private var refreshLayout: RefreshLayout? = null

    private val items = mutableListOf<Any>()
    /**
     * These cache the latest topics and banners; a value that arrives after a first page is shown
     * only once the next first page is built.
     */
    private val categories = arrayListOf<TopicEntity>()
    private val banners = arrayListOf<BannerInfoEntity>()

    companion object {
        @JvmStatic
        fun newInstance(): VideoRecommendFragment = VideoRecommendFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_refresh_with_status_hint_layout, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // 推荐视频列表
        viewModel.recommendPage.observe(viewLifecycleOwner) {
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()

            if (!it.isLoadMore) items.clear()

            // A page flagged as load-more is appended as is; any other page rebuilds items from
            // scratch.
            if (it.isLoadMore) it.list?.let { list -> items.addAll(list) } else {
                val restItems: ArrayList<Any> = arrayListOf()
                val categoryList: ArrayList<Any> = arrayListOf()
                // Example: 10 videos put the first 4 in categoryList and the other 6 in restItems;
                // 3 videos put all 3 in categoryList and leave restItems empty.
                it.list?.let { list ->
                    if (list.size > 4) categoryList.addAll(list.subList(0, 4)) else categoryList.addAll(
                        list
                    )

                    restItems.addAll(list.takeLast(list.size - categoryList.size))
                    items.addAll(categoryList)
                }

                if (!it.isLoadMore) {
                    items.add(BannerInfoDataWrapper(banners))
                    val data = ArrayList<TopicEntity>()
                    // Topics with id 0 are left out of the category row.
                    categories.forEach { c -> if (c.id != 0L) data.add(c) }
                    items.add(VideoCategoryDataWrapper(data))
                }
                if (!restItems.isNullOrEmpty()) items.addAll(restItems)
            }


            emptyView?.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            recyclerView?.visibility = if (items.isNullOrEmpty()) View.GONE else View.VISIBLE

            // A next of -1 marks the last page, so pull-up reports no more data.
            if (it.next == -1) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }

            // The whole list is rebound with one full notify after items has been changed.
            adapter.notifyDataSetChanged()
        }


        // banner
        viewModel.bannerList?.observe(viewLifecycleOwner) { banner ->
            try {
                // The cache is replaced, not merged, with each new banner list.
                banners.clear()
                banners.addAll(banner)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 分类列表
        viewModel.topicList.observe(viewLifecycleOwner) {
            categories.clear()
            categories.addAll(it)
        }

        // A failed page still ends the pull-down or pull-up.
        viewModel.recommendError.observe(viewLifecycleOwner) {
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()
        }
    }

    /**
     * Set at construction, so the first onStart after creation does not add a refresh on top of
     * the one in onViewCreated.
     */
    private var lastStopTime = System.currentTimeMillis()

    override fun onStart() {
        super.onStart()

        // 3 * 60 * 1000 is 180000 ms. If the fragment stopped at t and starts again at t + 200000
        // ms, the feed reloads; at t + 60000 ms it does not.
        if (System.currentTimeMillis() - lastStopTime > 3 * 60 * 1000) {
            viewModel.refresh()
        }
    }

    override fun onStop() {
        super.onStop()

        lastStopTime = System.currentTimeMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // refresh runs before the observers are attached; LiveData hands its latest value to a new
        // observer, so an early result is not lost.
        viewModel.refresh()
        observeViewModel()

        recyclerView = view.findViewById(R.id.recycler_view)
        emptyView = view.findViewById(R.id.empty_view)

        recyclerView?.let {
            it.setHasFixedSize(true)

            adapter.apply {
                setNewInstance(items)
                it.adapter = this
            }.also { adapter ->
                val manager = WrapContentGridLayoutManager(requireContext(), 2).also { layoutManager ->
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val itemViewType = adapter.getItemViewType(position)
                            // CATEGORY and BANNER_LIST rows take both columns and other rows one,
                            // so up to four leading videos fill at most two rows above the banner.
                            return if (itemViewType == ItemEntityType.CATEGORY.type ||
                                itemViewType == ItemEntityType.BANNER_LIST.type
                            ) 2 else 1
                        }
                    }
                }
                it.layoutManager = manager
            }
        }

        refreshLayout = view.findViewById<View>(R.id.smart_refresh_layout) as RefreshLayout?
        refreshLayout?.let {
            it.setEnableRefresh(true)

            it.setEnableAutoLoadMore(true)
            it.setOnRefreshListener { _ ->
                viewModel.refresh()
            }
            it.setOnLoadMoreListener { _ ->
                viewModel.loadMore()
            }
        }

        // Drops any header views the adapter holds, so the list shows only the rows built from
        // items.
        adapter.removeAllHeaderView()
    }
}
