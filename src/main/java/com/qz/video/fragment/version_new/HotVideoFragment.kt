/*
 * Shows a hot-video feed in a two-column grid. The grid's header holds a horizontal rank strip and
 * a separate grid of up to four lead videos. Pages from HomeHotViewModel arrive through LiveData.
 * A fresh page, one that is not load-more, puts its first four items in the head adapter and the
 * rest in the main adapter, while load-more pages append only to the main adapter.
 * VideoVidViewModel emits lists of vids to drop, which are removed from both adapters, and the
 * head is then topped back up from the top of the main list. Pull-down, load-more, an external
 * refresh event and a bus timestamp all lead back into HomeHotViewModel, and a timer clears the
 * rank tags a few seconds after rank data loads.
 */
package com.qz.video.fragment.version_new

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.databinding.LayoutRefreshWithStatusHintLayoutBinding
import com.lorvedor.module.livestudio.model.VideoVidViewModel
import com.brivatix.common.util.ResponseTransformer
import com.brivatix.common.util.ToastUtil
import com.gartelor.tree.databinding.LayoutHotVideoHeadBinding
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.rank.RankLiveArrayWrapperEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.response.VideoInfo
import com.qz.video.adapter.recycler.HotVideoAdapter
import com.qz.video.adapter.recycler.RankLiveAdapter
import com.qz.video.app.YZBApplication
import com.qz.video.livedata.viewmodel.HomeHotViewModel
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.JvmStatic

class HotVideoFragment : com.talteren.bridge.activity.BaseFragment<BaseViewModel, LayoutRefreshWithStatusHintLayoutBinding>() {

    /**
     * Main grid adapter. initView attaches headView as its header, so the head grid and rank strip
     * scroll with the feed.
     */
    private val videoAdapter = HotVideoAdapter()
    /**
     * Holds the lead videos, at most four after a fresh page. onPageLoaded fills it and
     * removeVideosAndRefillHead tops it up.
     */
    private val headVideoAdapter = HotVideoAdapter()
    private val rankAdapter = RankLiveAdapter()

    private val mHomeHotViewModel by lazy { ViewModelProvider(this).get(HomeHotViewModel::class.java) }
    private val mVideoVidViewModel by lazy { ViewModelProvider(this).get(VideoVidViewModel::class.java) }

    private var headView: LayoutHotVideoHeadBinding? = null

    private val items = ArrayList<Any>()
    /**
     * Pending tag-clearing timer. It is replaced on each rank load and disposed in onDestroy.
     */
    private var rankLiveTask: Disposable? = null

    /**
     * Called with each vid list from VideoVidViewModel. buf and bufHead are scratch lists reused
     * across calls, so they are cleared before use. Matching items are collected first and removed
     * afterwards, so adapter data is not changed while it is being iterated. Any exception is
     * printed and swallowed, and the adapters keep whatever state they had reached.
     */
    private fun removeVideosAndRefillHead(buf: ArrayList<VideoInfo>, bufHead: ArrayList<VideoInfo>, list: MutableList<String>) {
        try {
            buf.clear()
            videoAdapter.data.forEach {
                if (list.contains(it.vid)) {
                    buf.add(it)
                }
            }
            buf.forEach {
                videoAdapter.remove(it)
            }
            // When eight or fewer main items remain, a fresh page is requested. When it arrives,
            // onPageLoaded clears and rebuilds both adapters.
            if (videoAdapter.data.size <= 8) {
                mHomeHotViewModel.refresh()
            }
            bufHead.clear()
            headVideoAdapter.data.forEach {
                if (list.contains(it.vid)) {
                    bufHead.add(it)
                }
            }
            bufHead.forEach {
                headVideoAdapter.remove(it)
            }

            // Refill the head list up to four items from the top of the main list
            val wantSize = 4
            val headSize = headVideoAdapter.data.size
            val bodySize = videoAdapter.data.size
            // The count moved equals wantSize minus headSize, capped by bodySize. For example, a
            // head with 1 item and a main list with 2 gives subList(0, 2), so both items move and
            // the head reaches 3.
            if (headSize < wantSize) {
                val buffer = ArrayList<VideoInfo>()
                when (headSize) {
                    0 -> {
                        buffer.addAll(videoAdapter.data.subList(0, if (bodySize >= 4) 4 else bodySize))
                    }

                    1 -> {
                        buffer.addAll(videoAdapter.data.subList(0, if (bodySize >= 3) 3 else bodySize))
                    }

                    2 -> {
                        buffer.addAll(videoAdapter.data.subList(0, if (bodySize >= 2) 2 else bodySize))
                    }

                    3 -> {
                        if (bodySize >= 1) {
                            buffer.addAll(videoAdapter.data.subList(0, 1))
                        }
                    }
                }
                headVideoAdapter.addData(buffer)
                // Moved items are removed from the main list so that a video is not shown in both
                // grids.
                buffer.forEach {
                    videoAdapter.remove(it)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when there is no rank data. Otherwise any earlier timer is disposed, so only
     * one clearing is pending at a time.
     */
    private fun startIntervalRankLiveTask() {
        if (rankAdapter.data.isEmpty()) return
        rankLiveTask?.dispose()
        // Once the timer completes, the rank tags are cleared
        rankLiveTask = ResponseTransformer.timer(5L).subscribeBy(
            onError = {},
            onComplete = {
                rankAdapter.data.forEach {
                    // Each rank item gets an empty description and tag type -1, and the adapter is
                    // redrawn once after the loop.
                    it.tagDesc = ""
                    it.tagType = -1
                }
                rankAdapter.notifyDataSetChanged()
            },
            onNext = {}
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeHotData() {
        mHomeHotViewModel.getPageData().observe(viewLifecycleOwner) { pageBean ->
            onPageLoaded(pageBean)
        }
        mHomeHotViewModel.getRankLiveData().observe(viewLifecycleOwner) { rankLive ->
            onRankLiveLoaded(rankLive)
        }
        // A failed page still ends the pull-down or pull-up.
        mHomeHotViewModel.pageError.observe(viewLifecycleOwner) {
            mBinding.smartRefreshLayout.finishRefresh()
            mBinding.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * Ends both the refresh and load-more states before applying the page. For a fresh page of 10
     * items, items 0 to 3 go to the head, are removed from the page list, and the remaining 6 go
     * to the main adapter. A fresh page of 3 puts all of them in the head.
     */
    private fun onPageLoaded(it: PageBean<VideoInfo>) {
        mBinding.smartRefreshLayout.finishLoadMore()
        mBinding.smartRefreshLayout.finishRefresh()

        // isLoadMore is compared with false, so a null value is treated like load-more and skips
        // the reset.
        if (it.isLoadMore == false) {
            videoAdapter.clear()
            headVideoAdapter.clear()
            val headSize = 4
            val list = it.list
            val size = list?.size ?: 0
            val head = list?.subList(0, if (size >= 4) headSize else size) ?: ArrayList()
            headVideoAdapter.addData(head)
            it.list?.removeAll(head.toSet())
        }

        it.list?.let { it1 -> videoAdapter.addData(it1) }

        // The empty view shows only when both grids are empty. A non-empty head alone keeps the
        // list visible.
        val empty = videoAdapter.data.isEmpty() && headVideoAdapter.data.isEmpty()
        mBinding.emptyView.setVisibility(if (empty) View.VISIBLE else View.GONE)
        mBinding.recyclerView.setVisibility(if (empty) View.GONE else View.VISIBLE)
        // A next value of -1 marks the last page and turns off further load-more.
        if (it.next == -1) {
            mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * Replaces all rank items. A null entity or list leaves the strip empty and hidden. headView
     * is null until initView inflates it, so visibility changes made before then are skipped.
     */
    private fun onRankLiveLoaded(it: RankLiveArrayWrapperEntity?) {
        rankAdapter.clear()
        it?.rankList?.let { list -> rankAdapter.addData(list) }
        if (rankAdapter.data.isEmpty() != true) {
            headView?.rankLayout?.root?.setVisibility(View.VISIBLE)
        } else {
            headView?.rankLayout?.root?.setVisibility(View.GONE)
        }
        startIntervalRankLiveTask()
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(): HotVideoFragment {
            return HotVideoFragment()
        }
    }

    /**
     * Requests the first page and the rank data, then registers observers on viewLifecycleOwner so
     * they stop with the view.
     */
    override fun initView() {
        mHomeHotViewModel.refresh()
        mHomeHotViewModel.loadRankLive()
        observeHotData()

        val recyclerView = mBinding.recyclerView
        // With no item animator, bulk removals and inserts redraw at once.
        recyclerView.setItemAnimator(null)
        recyclerView.setLayoutManager(GridLayoutManager(recyclerView.context, 2))
        recyclerView.setAdapter(videoAdapter)

        val smartRefreshLayout = mBinding.smartRefreshLayout
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setEnableAutoLoadMore(true)
        smartRefreshLayout.setOnRefreshListener { onPullDownRefresh(it) }
        smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }

        headView = LayoutHotVideoHeadBinding.inflate(layoutInflater)
        // Existing headers are removed first, so a repeated initView leaves a single header.
        videoAdapter.removeAllHeaderView()
        videoAdapter.addHeaderView(headView!!.root)
        headView!!.recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        headView!!.recyclerView.setAdapter(headVideoAdapter)
        headView!!.rankLayout.recyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        headView!!.rankLayout.recyclerView.setAdapter(rankAdapter)

        videoAdapter.setOnItemClickListener { adapter, view, position -> onVideoItemClick(adapter, view, position) }
        headVideoAdapter.setOnItemClickListener { adapter, view, position -> onHeadVideoItemClick(adapter, view, position) }

        // Scratch lists captured by the vid-list observer and reused on every emission.
        val buf = ArrayList<VideoInfo>()
        val bufHead = ArrayList<VideoInfo>()
        mVideoVidViewModel.bindRecyclerView(mBinding.recyclerView)
        mVideoVidViewModel.getVidList().observe(viewLifecycleOwner) { removeVideosAndRefillHead(buf, bufHead, it) }
        mVideoVidViewModel.getRefreshEvent().observe(viewLifecycleOwner) { onRefreshTimeUpdate(it) }

        // Timestamps posted on this bus key are forwarded to
        // HomeHotViewModel.updateRefreshTimestamp.
        LiveDataBusX.get().with("key_update_refresh_timestamp", Long::class.java).observe(viewLifecycleOwner) { onTimestampUpdate(it) }
    }

    /**
     * The event's value is ignored, and any refresh event reloads the first page.
     */
    private fun onRefreshTimeUpdate(it: String?) {
        mHomeHotViewModel.refresh()
    }

    private fun onTimestampUpdate(it: Long) {
        mHomeHotViewModel.updateRefreshTimestamp(it)
    }

    private fun onPullDownRefresh(it: RefreshLayout) {
        mHomeHotViewModel.refresh()
    }

    private fun onLoadMore(it: RefreshLayout) {
        mHomeHotViewModel.loadMore()
    }

    /**
     * While the live studio is running, a toast is shown and no video opens. Otherwise a living
     * item opens a live studio from the HOT source, with fullscreen flag 1 for a horizontal video
     * and 0 otherwise. Other items open as recorded video. vid must be non-null because it is
     * force-unwrapped.
     */
    private fun onVideoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isLiveStudioRunning) {
            ToastUtil.show(view.context, R.string.solo_waiting_cant_watching)
        } else {
            val item = videoAdapter.getItem(position)
            if (item.isLiving) {
                LiveStudioManager.startLiveStudio(view.context as Activity, item.vid!!, ScrollableLiveStudioAdapter.StudioType.LIVE, LiveStudioManager.VideoSource.HOT, isFullscreen = if (item.isHorizontal) 1 else 0)
            } else {
                LiveStudioManager.startRecordedVideo(view.context as Activity, item.vid!!)
            }
        }
    }

    /**
     * Same flow as onVideoItemClick, but reads the item from the head adapter, whose positions are
     * counted separately from the main list.
     */
    private fun onHeadVideoItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isLiveStudioRunning) {
            ToastUtil.show(view.context, R.string.solo_waiting_cant_watching)
        } else {
            val item = headVideoAdapter.getItem(position)
            if (item.isLiving) {
                LiveStudioManager.startLiveStudio(view.context as Activity, item.vid!!, ScrollableLiveStudioAdapter.StudioType.LIVE, LiveStudioManager.VideoSource.HOT, isFullscreen = if (item.isHorizontal) 1 else 0)
            } else {
                LiveStudioManager.startRecordedVideo(view.context as Activity, item.vid!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending tag-clearing timer so it does not update the adapter after the fragment
        // is gone.
        rankLiveTask?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
