/*
 * Shows playback videos from HomePlaybackViewModel in a two-column grid with pull-to-refresh and
 * automatic load-more. The pull listeners set isLoadMore before asking the view model. The
 * playbackContent observer reads that flag to either rebuild items or append to it, then updates
 * the adapter and, after a refresh, the empty view. Whether pull-up is allowed is driven
 * separately by the loadMoreEnabled LiveData.
 */
package com.qz.video.fragment.version_new

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.view.EmptyView
import com.brivatix.ui.manager.WrapContentGridLayoutManager
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoCategoryDataWrapper
import com.qz.video.adapter.recycler.HomeVideoListAdapter
import com.qz.video.adapter.recycler.ItemEntityType
import com.qz.video.adapter.recycler.VideoType
import com.qz.video.livedata.viewmodel.HomePlaybackViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.well.model.R
import kotlin.jvm.JvmStatic

class PlayBackVideoListFragment : Fragment() {

    private val adapter: HomeVideoListAdapter = HomeVideoListAdapter(VideoType.PLAY_BACK)

    private val items = mutableListOf<Any>()

    /**
     * These are null until onViewCreated assigns them, so every use goes through a safe call.
     */
    private var viewModel: HomePlaybackViewModel? = null
    private var refreshLayout: RefreshLayout? = null
    private var emptyView: EmptyView? = null

    private var isLoadMore = false

    companion object {
        @JvmStatic
        fun newInstance(): PlayBackVideoListFragment = PlayBackVideoListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_refresh_with_status_hint_layout, container, false)
    }


    private fun observeViewModel() {
        viewModel?.loadMoreEnabled?.observe(viewLifecycleOwner) {
            refreshLayout?.setEnableLoadMore(it)
        }

        viewModel?.playbackContent?.observe(viewLifecycleOwner) { content ->
            refreshLayout?.finishRefresh()
            refreshLayout?.finishLoadMore()

            if (!isLoadMore) {
                items.clear()
            }

            if (content.categories != null) {
                // Categories are wrapped as one list row, keeping only entries whose id is not 0:
                // ids [0, 5, 7] give a row of [5, 7]. The row is added whenever the content
                // carries categories, on load-more as well.
                VideoCategoryDataWrapper().also {
                    it.videoCategoryList = ArrayList(content.categories!!).let { list ->
                        val r = arrayListOf<TopicEntity>()
                        list.forEach { b ->
                            if (b.id != 0L) r.add(b)
                        }
                        return@let r
                    }
                    items.add(it)
                }
            }

            if (content.videos != null) {
                items.addAll(content.videos!!)
            }
            adapter.notifyDataSetChanged()

            // Only a refresh decides the empty view; an appended page leaves it as it was.
            if (!isLoadMore) {
                if (items.isNotEmpty()) {
                    emptyView?.visibility = View.GONE
                } else {
                    emptyView?.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset here because the fragment can outlive its view, and a new view starts with a
        // refresh rather than an append.
        isLoadMore = false
        // The view model is scoped to this fragment, and refresh starts the first load before the
        // observers are attached. LiveData hands its latest value to a new observer, so a result
        // that lands first is still delivered.
        viewModel = ViewModelProvider(this).get(HomePlaybackViewModel::class.java).also {
            it.refresh()
        }

        observeViewModel()

        emptyView = view.findViewById(R.id.empty_view)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)

        adapter.apply {
            setNewInstance(items)
            recyclerView.adapter = this
        }.also {
            val manager = WrapContentGridLayoutManager(requireContext(), 2).also { layoutManager ->
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // CATEGORY and PLAY_BACK_TYPE rows take both columns and all other rows one.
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

        refreshLayout = view.findViewById<View>(R.id.smart_refresh_layout) as RefreshLayout?
        refreshLayout?.let {
            it.setEnableRefresh(true)

            it.setEnableAutoLoadMore(true)
            // A refresh clears the flag so the next content replaces items; a pull-up sets it so
            // the next content is appended.
            it.setOnRefreshListener { _ ->
                isLoadMore = false
                viewModel?.refresh()
            }
            it.setOnLoadMoreListener { _ ->
                isLoadMore = true
                viewModel?.loadMore()
            }
        }

    }
}
