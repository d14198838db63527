/*
 * Shows one topic's videos in a two-column grid inside a pull-to-refresh layout, loading pages
 * through the view model and rendering them with the home video adapter. newInstance sets the
 * topic and list type, and initData then fetches the first page. The observer decides from the
 * loading state whether each result replaces the list or extends it.
 */
package com.qz.video.fragment.version_new

import androidx.recyclerview.widget.GridLayoutManager
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.model.VideoListViewModel
import com.brivatix.ui.manager.WrapContentGridLayoutManager
import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.response.VideoInfo
import com.qz.video.adapter.recycler.HomeVideoListAdapter
import com.qz.video.adapter.recycler.ItemEntityType
import com.qz.video.adapter.recycler.VideoType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.lorvedor.module.livestudio.databinding.LayoutRefreshWithStatusHintLayoutBinding

class CategoryVideoListFragment :
    BaseFragment<VideoListViewModel, LayoutRefreshWithStatusHintLayoutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(topicId: String, listType: Int): CategoryVideoListFragment {
            // Both values are set on the new instance before it is returned, so the first initData
            // call already has the topic.
            return CategoryVideoListFragment().also {
                it.topicId = topicId
                it.listType = listType
            }
        }
    }

    /**
     * A value of 0 drops live videos from every page; any other value keeps all of them.
     */
    private var listType = 0
    private var refreshing: Boolean = false
    /**
     * Set when the observer itself starts a further load, so that result is appended even though
     * the layout is not in its loading state.
     */
    private var followUpLoading: Boolean = false

    private val adapter: HomeVideoListAdapter by lazy {
        HomeVideoListAdapter(
            VideoType.LIVING,
            LiveStudioManager.VideoSource.CATEGORY,
            parentFragmentManager
        )
    }

    private var topicId: String = ""
    private val items: MutableList<Any> = mutableListOf()

    override fun initData() {
        mViewModel.loadVideosByTid(topicId)
        // Closes the refresh indicator after five seconds at most; the observer closes it sooner
        // when a result arrives.
        mBinding.smartRefreshLayout.finishRefresh(5 * 1000)
    }

    override fun initView() {
        mBinding.recyclerView.apply {
            setHasFixedSize(true)
            this@CategoryVideoListFragment.adapter.setNewInstance(items)
            adapter = this@CategoryVideoListFragment.adapter
            val mLayoutManager: GridLayoutManager = WrapContentGridLayoutManager(requireContext(), 2)
            mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = this@CategoryVideoListFragment.adapter.getItemViewType(position)
                    // Category and playback rows span both columns, and every other row takes one,
                    // so those items sit two to a row.
                    return if (viewType == ItemEntityType.CATEGORY.type || viewType == ItemEntityType.PLAY_BACK_TYPE.type) 2 else 1
                }
            }
            layoutManager = mLayoutManager
        }
        mBinding.smartRefreshLayout.apply {
            setEnableRefresh(true)
            setEnableAutoLoadMore(true)
            setOnRefreshListener { onRefresh(it) } // 刷新监听
            setOnLoadMoreListener { onLoadMore(it) } //加载监听
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        refreshing = false
        // Clearing the flag makes the next result replace the list rather than be appended to
        // stale items.
        followUpLoading = false
        mBinding.smartRefreshLayout.setEnableLoadMore(true)
        initData()
    }

    private fun onLoadMore(it: RefreshLayout) {
        mViewModel.loadVideosByTid(topicId, false)
    }

    override fun observeData() {
        mViewModel.videos.observe(this) { resultList ->
            var filterResultList: ArrayList<VideoInfo> = resultList
            // list type 0 only keeps videos that are not live
            if (listType == 0) {
                filterResultList = ArrayList()
                resultList.forEach {
                    if (!it.isLiving) {
                        filterResultList.add(it)
                    }
                }
            }
            // A page left empty by filtering triggers another load-more at once, so a listType 0
            // page holding only live videos does not stall paging; this repeats while pages keep
            // filtering to empty, until the server says no page follows.
            val appending = followUpLoading || mBinding.smartRefreshLayout.isLoading()
            followUpLoading = false
            // For example, with listType 0, a page of ten live videos filters to empty while
            // hasMore is true, so the next page is fetched and appended. A page that came back
            // empty chains nothing.
            if (filterResultList.isEmpty() && resultList.isNotEmpty() && mViewModel.hasMore) {
                followUpLoading = true
                mViewModel.loadVideosByTid(topicId, false)
            }
            if (appending) {
                adapter.addData(filterResultList)
                mBinding.smartRefreshLayout.finishLoadMore()
            } else {
                // This is a fresh load, so the result replaces the whole list.
                adapter.setList(filterResultList)
                mBinding.smartRefreshLayout.finishRefresh()
            }
        }

    }
}
