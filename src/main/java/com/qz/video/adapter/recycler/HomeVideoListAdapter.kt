/*
 * Mixes three element kinds in one BaseQuickAdapter list: VideoInfo cards, and
 * VideoCategoryDataWrapper and BannerInfoDataWrapper rows that each hold a horizontal list.
 * getDefItemViewType picks the type from the element's class, onCreateDefViewHolder maps that type
 * to a layout, and convert binds by the same class check. Taps on cards go through the click
 * listener set in init, while each horizontal row's own adapter wires taps inside that row. View
 * contexts are cast to Activity and FragmentActivity, so the list must live in such an activity.
 */
package com.qz.video.adapter.recycler

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.talteren.bridge.dialog.agentweb.AgreementManager
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.response.TopicEntity
import com.talteren.network.response.VideoCategoryDataWrapper
import com.talteren.network.response.VideoInfo
import com.qz.video.app.YZBApplication
import com.qz.video.fragment.version_new.CategoryVideoListFragment
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R

/**
 * A home video list: videos, with a banner row and a category row among them. A live opens the studio
 * that pages through videoSource, a playback plays; a category opens its own list over the page
 * (lives too for a live list, playbacks only otherwise).
 */
class HomeVideoListAdapter(
    private val videoType: VideoType,
    private val videoSource: LiveStudioManager.VideoSource? = null,
    private val fragmentManager: FragmentManager? = null
) : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    /**
     * Only VideoInfo elements respond; a tap on the background of a banner or category row is
     * ignored.
     */
    init {
        setOnItemClickListener { _, view, position ->
            val item = data[position] as? VideoInfo ?: return@setOnItemClickListener
            // While a live studio is already running, no video opens and a toast says so.
            if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isLiveStudioRunning) {
                ToastUtils2.show(view.context, R.string.solo_waiting_cant_watching)
            } else if (item.isLiving) {
                // vid must be non-null here. Horizontal videos open with isFullscreen 1 and others
                // with 0, and the studio gets videoSource to page through.
                LiveStudioManager.startLiveStudio(
                    view.context as Activity, item.vid!!, ScrollableLiveStudioAdapter.StudioType.LIVE, videoSource,
                    isFullscreen = if (item.isHorizontal) 1 else 0
                )
            } else {
                LiveStudioManager.startRecordedVideo(view.context as Activity, item.vid!!, if (item.isHorizontal) 1 else 0)
            }
        }
    }

    /**
     * A playback-quality list gives plain videos their own type. That type inflates the same
     * layout as VIDEO, so it only keeps their holders in a separate recycling pool.
     */
    override fun getDefItemViewType(position: Int): Int = when (data[position]) {
        is VideoCategoryDataWrapper -> ItemEntityType.CATEGORY.type
        is BannerInfoDataWrapper -> ItemEntityType.BANNER_LIST.type
        else -> if (videoType == VideoType.PLAY_BACK_QUALITY) ItemEntityType.PLAY_BACK_TYPE.type else ItemEntityType.VIDEO.type
    }

    /**
     * Rather than the layout id given to the superclass, this picks a layout per type: the
     * category layout for both horizontal rows, the video card for the rest.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == ItemEntityType.CATEGORY.type || viewType == ItemEntityType.BANNER_LIST.type)
            R.layout.item_home_video_category else R.layout.item_live_or_video_new)

    override fun convert(holder: BaseViewHolder, item: Any) {
        when (item) {
            is VideoInfo -> {
                // The same placeholder shows while loading and on failure.
                holder.getView<ImageView>(R.id.iv_video_thumb).loadImage(item.thumb, R.mipmap.zj_head_n_img, R.mipmap.zj_head_n_img)
                holder.setText(R.id.tv_video_title, item.title)
                holder.setText(R.id.tv_anchor_name, item.nickName ?: "")
                holder.setText(R.id.tv_video_watch_count, item.watchCount.toString())
                holder.setText(R.id.iv_tag_live, if (item.isLiving) R.string.live else R.string.playback)
            }
            is VideoCategoryDataWrapper -> bindRow(holder, item.videoCategoryList ?: arrayListOf<TopicEntity>()) { view, topic ->
                (view as TextView).text = topic.id.toString()
                // Opens that cell's topic in a list laid over the whole screen.
                view.setOnClickListener { openCategory(view.context as FragmentActivity, topic) }
            }
            is BannerInfoDataWrapper -> bindRow(holder, item.bannerList) { view, banner: BannerInfoEntity ->
                (view as TextView).text = banner.webUrl
                // The banner's webUrl, which the cell also shows as text, goes to
                // AgreementManager.handleUrl.
                view.setOnClickListener { AgreementManager.handleUrl(view.context as FragmentActivity, banner.webUrl, false) }
            }
        }
    }

    /** A horizontal row of topics or banners, one text view each. */
    private fun <T> bindRow(holder: BaseViewHolder, list: List<T>, bind: (android.view.View, T) -> Unit) {
        val row = holder.getView<RecyclerView>(R.id.recycler_view)
        // The layout manager and adapter are replaced on every bind, so a recycled row shows only
        // the new list.
        row.layoutManager = LinearLayoutManager(row.context, RecyclerView.HORIZONTAL, false)
        row.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_home_video_topic, parent, false)
            ) {}

            override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) = bind(vh.itemView, list[position])

            override fun getItemCount() = list.size
        }
    }

    private fun openCategory(activity: FragmentActivity, topic: TopicEntity) {
        // Adds the category list on top of android.R.id.content and puts it on the back stack, so
        // back removes it and returns to this list. The second argument is 1 for a LIVING list and
        // 0 otherwise.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CategoryVideoListFragment.newInstance(topic.id.toString(), if (videoType == VideoType.LIVING) 1 else 0))
            .addToBackStack(null)
            .commit()
    }
}
