/*
 * Shows a vertical list of live, vertical-format streams and opens the live studio for a tapped
 * item. Loading starts with the follow page: its list, if any, replaces the adapter contents, and
 * then the video list is requested and appended. A pull-to-refresh repeats this chain, and the
 * spinner stops only when the videos arrive. A separate vid list removes any matching items
 * already shown. A tap on the root view posts to the drawer status bus.
 */
package com.lorvedor.module.livestudio.fragment.studio

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.LiveRecommendAdapter
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.databinding.FragmentLiveRecoomendBinding
import com.lorvedor.module.livestudio.model.VideoListViewModel
import com.lorvedor.module.livestudio.model.VideoVidViewModel
import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.bean.PageBean
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.model.FollowViewModel
import com.talteren.network.response.VideoInfo
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LiveStudioRecommendFragment : BaseFragment<BaseViewModel,FragmentLiveRecoomendBinding>() {
    /**
     * Created in initView; the non-null assertions in initListener, removeVideosByVid and the
     * click handler assume that has already run.
     */
    private var adapter: LiveRecommendAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager


    private val videoVidViewModel: VideoVidViewModel by lazy {
        ViewModelProvider(this)[VideoVidViewModel::class.java]
    }

    private val videoListViewModel: VideoListViewModel by lazy {
        ViewModelProvider(this)[VideoListViewModel::class.java]
    }

    private val followViewModel: FollowViewModel by lazy {
        ViewModelProvider(this)[FollowViewModel::class.java]
    }



    override fun initView() {
        adapter = LiveRecommendAdapter()
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mBinding.rvRecommend.layoutManager = layoutManager
        mBinding.rvRecommend.adapter = adapter
    }

    override fun initListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }

        // The position indexes straight into adapter.data, and an item whose vid is null throws
        // here.
        adapter!!.setOnItemClickListener { baseAdapter, view, position ->
            onRecommendItemClick(baseAdapter, view, position)
        }
        mBinding.root.setOnClickListener {
            closeDrawer(it)
        }
    }

    override fun observeData() {
        //更新页面
        videoVidViewModel.getVidList().observe(this) { vids ->
            removeVideosByVid(vids)
        }
        // Videos are always appended after the follow list, so they land below it.
        videoListViewModel.videos.observe(this) { listVideoInfo ->
            appendLiveVideos(listVideoInfo)
        }
        followViewModel.getFollowPageData().observe(this) { pageBean ->
            onRecommendLoaded(pageBean)
        }
        // A failed follow page still goes on to the videos, as a page without a list does.
        followViewModel.getFollowPageError().observe(this) {
            videoListViewModel.loadVideos()
        }
    }

    override fun initData() {
        videoVidViewModel.loadVidList(null)
        // Starts the load chain; observeData must already be observing for the results and errors
        // to reach the list.
        followViewModel.loadFollowPage()
    }


    private fun removeVideosByVid(vids: MutableList<String>) {
        // 使用 forEach 遍历 vids 列表
        vids.forEach { vid ->
            for (i in adapter!!.data.size - 1 downTo 0) {
                // Walking from the end backward keeps the lower indices valid after removeAt, and
                // every match is removed, not just the first. Items that arrive after this runs
                // are not checked.
                if (adapter!!.data[i].vid == vid) {
                    adapter!!.data.removeAt(i)
                    adapter!!.notifyItemRemoved(i)
                }
            }
        }
    }

    // Only vertical streams that are currently live are shown
    private fun appendLiveVideos(videoList: ArrayList<VideoInfo>) {
        // finishRefresh also runs on the first load, when no pull is active.
        adapter?.addData(videoList.filter { !it.isHorizontal && it.isLiving })
        mBinding.refreshLayout.finishRefresh()
    }

    private fun onRecommendLoaded(it: PageBean<VideoInfo>) {
        // A null list keeps the current items, while a non-null list replaces them all, even when
        // nothing survives the filter.
        it.list?.let {
            adapter?.setList(it.filter { !it.isHorizontal && it.isLiving })
        }
        videoListViewModel.loadVideos()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
            // Only the follow page is reloaded; the video list follows from its success or error
            // handler.
            followViewModel.loadFollowPage()
    }

    private fun onRecommendItemClick(
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The last argument is 1 for a horizontal stream and 0 otherwise.
        LiveStudioManager.startLiveStudio(
            requireActivity(),
            adapter!!.data[position].vid!!,
            ScrollableLiveStudioAdapter.StudioType.LIVE,
            LiveStudioManager.VideoSource.HOT,
            null,
            if (adapter!!.data[position].isHorizontal) 1 else 0
        )
    }
    private fun closeDrawer(view:View){
        // Every tap on the root posts 2 under the DRAWER_STATUS key for any observer of that key.
        LiveDataBusX.get().with("DRAWER_STATUS",Int::class.java).setValue(2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
