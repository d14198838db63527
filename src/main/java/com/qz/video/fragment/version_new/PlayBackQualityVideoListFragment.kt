/*
 * Shows playback videos from QualityVideoViewModel in a two-column grid with pull-to-refresh and
 * automatic load-more. initData requests the first page, and the firstPageList observer replaces
 * the adapter's list and closes the refresh. The pull-up listener sets isLoadMore and asks for
 * more, and the morePage observer appends a page only while that flag is set.
 */
package com.qz.video.fragment.version_new

import androidx.recyclerview.widget.GridLayoutManager
import com.lorvedor.module.livestudio.databinding.LayoutRefreshWithStatusHintLayoutBinding
import com.brivatix.ui.manager.WrapContentGridLayoutManager
import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.model.QualityVideoViewModel
import com.qz.video.adapter.recycler.HomeVideoListAdapter
import com.qz.video.adapter.recycler.ItemEntityType
import com.qz.video.adapter.recycler.VideoType
import kotlin.jvm.JvmStatic

class PlayBackQualityVideoListFragment :
    BaseFragment<QualityVideoViewModel, LayoutRefreshWithStatusHintLayoutBinding>() {

    private val adapter: HomeVideoListAdapter = HomeVideoListAdapter(VideoType.PLAY_BACK_QUALITY)

    private val items = mutableListOf<Any>()

    private var isLoadMore = false

    override fun initData() {
        mViewModel.loadFirstPage()
        // The refresh indicator is closed after 5000 ms even if no first page arrives; the
        // firstPageList observer closes it sooner when data comes.
        mBinding.smartRefreshLayout.finishRefresh(5000)
    }

    override fun initView() {
        //视频列表
        val recyclerView = mBinding.recyclerView
        recyclerView.setHasFixedSize(true)

        adapter.apply {
            setNewInstance(items)
            recyclerView.adapter = this
        }.also { adapter ->
            val manager = WrapContentGridLayoutManager(requireContext(), 2).also { layoutManager ->
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Category and playback-type rows fill both columns and other rows one: a
                    // CATEGORY row at position 0 spans 2, so the videos at positions 1 and 2 share
                    // the next row.
                    override fun getSpanSize(position: Int): Int {
                        val itemViewType = adapter.getItemViewType(position)
                        return if (itemViewType == ItemEntityType.CATEGORY.type ||
                            itemViewType == ItemEntityType.PLAY_BACK_TYPE.type
                        ) 2 else 1
                    }
                }
            }
            recyclerView.layoutManager = manager
        }

        //视频下拉刷新
        with(mBinding.smartRefreshLayout) {
            setEnableRefresh(true)

            setEnableAutoLoadMore(true)
            setOnRefreshListener {
                // Clearing the flag makes later morePage values be ignored until the next pull-up,
                // and load-more is turned back on in case the last page had turned it off.
                isLoadMore = false
                mBinding.smartRefreshLayout.setEnableLoadMore(true)
                initData()
            }

            setOnLoadMoreListener {
                isLoadMore = true
                mViewModel.loadMore(false)
            }
        }
    }

    override fun observeData() {
        mViewModel.firstPageList.observe(this) {
            adapter.setList(it)
            mBinding.smartRefreshLayout.finishRefresh()
        }

        mViewModel.morePage.observe(this) {
            if (isLoadMore) {
                adapter.addData(it.list!!)
                mBinding.smartRefreshLayout.finishLoadMore()
                // A next of -1 marks the last page and turns pull-up off.
                mBinding.smartRefreshLayout.setEnableLoadMore(it.next != -1)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PlayBackQualityVideoListFragment = PlayBackQualityVideoListFragment()
    }
}
