/*
 * Runs a vertically swiped pager of live rooms, one fragment per page, with only the selected room
 * playing. onCreate checks the intent extras and seeds the adapter with the launched room. It then
 * requests a video list, and the list observer keeps only unpaid, vertical, live items, appending
 * or prepending them by scroll direction. The first batch also triggers a follow-page fetch, whose
 * items go to the front. Page selection pauses the old fragment, starts the new one, pauses the
 * rest and may load more, while event-bus messages remove ended rooms, flip orientation and drive
 * the recommend drawer.
 */
package com.lorvedor.module.livestudio.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.lorvedor.evlivemodule.R
import com.lorvedor.evlivemodule.enums.LivePermission
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.adapter.ScrollableLiveStudioAdapter
import com.lorvedor.module.livestudio.bean.LiveScrollBean
import com.lorvedor.module.livestudio.callback.StudioActivityCallback
import com.lorvedor.module.livestudio.listener.StudioFragmentCallback
import com.lorvedor.module.livestudio.databinding.ActivityScrollableLiveStudioBinding
import com.lorvedor.module.livestudio.display.CommentBackgroundUtils
import com.lorvedor.module.livestudio.fragment.studio.BaseStudioFragment
import com.lorvedor.module.livestudio.fragment.studio.LiveStudioRecommendFragment
import com.lorvedor.module.livestudio.model.VideoListViewModel
import com.lorvedor.module.livestudio.model.VideoVidViewModel
import com.lorvedor.module.livestudio.utils.DrawerUtils
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NetworkUtil
import com.talteren.network.model.FollowViewModel
import com.talteren.network.response.VideoInfo
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class ScrollableLiveStudioActivity : BaseWatcherActivity(), StudioActivityCallback {
    /**
     * Assigned in onCreate before the pager is touched; setVerticalScrollable and every pager call
     * depend on it.
     */
    private lateinit var viewBinding: ActivityScrollableLiveStudioBinding

    private var videoVidViewModel: VideoVidViewModel? = null
    private lateinit var scrollableLiveStudioAdapter: ScrollableLiveStudioAdapter
    /**
     * currentFragment and currentVid together name the playing room; onPageSelected and the
     * bus_live_finish handler always update them as a pair, and finish/onDestroy release that
     * pair.
     */
    private var currentFragment: BaseStudioFragment? = null
    private var currentVid: String? = null
    /**
     * Index of the last handled page; compared with the newly selected index to set
     * isScrollingForward, e.g. going from 3 to 4 gives true, from 3 to 2 gives false.
     */
    private var currentPosition = 0
    /**
     * Read from EXTRA_VIDEO_HORIZONTAL with default 0; only the value 1 switches to landscape in
     * onCreate, and plain launch never sets it.
     */
    private var videoHorizontal=0
    /**
     * Releases the current room before finishing; currentFragment is null if onCreate bailed out
     * early, so the call is skipped.
     */
    override fun finish() {

        currentFragment?.releaseStudio(currentVid)
        super.finish()
    }

    /**
     * Holds only the latest filtered batch, replaced on each emission, so the follow observer can
     * re-add it with the prepend flag.
     */
    private var videoList = arrayListOf<VideoInfo>()


    /**
     * ViewModelProvider scoped to the activity returns the same instance on every call, so
     * repeated calls share data and observers.
     */
    private fun getFollowViewModel(): FollowViewModel {
        return ViewModelProvider(this@ScrollableLiveStudioActivity)[FollowViewModel::class.java]
    }

    private fun getVideoListViewModel(): VideoListViewModel {
        return ViewModelProvider(this)[VideoListViewModel::class.java]
    }

    /**
     * isDragging mirrors the pager scroll state; isNextVideoLoading blocks duplicate requests and
     * is cleared only in the videos observer.
     */
    private var isDragging = false
    private var isNextVideoLoading = false

    /**
     * Portrait re-enables vertical swiping and landscape disables it; other orientation values
     * leave scrolling unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setVerticalScrollable(true)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                // 横屏模式
                setVerticalScrollable(false)
            }

        }
    }

    /**
     * Also exposed through StudioActivityCallback, so fragments can lock or unlock page swiping
     * themselves.
     */
    override fun setVerticalScrollable(enabled: Boolean) {
        viewBinding.verticalViewPager.setScrollable(enabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityScrollableLiveStudioBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // 从 Intent 中获取参数
        val currentVid = intent.getStringExtra(EXTRA_VID)
        if (currentVid.isNullOrEmpty()) {
            finishAfterTransition()
            return
        }
        val studioType =
            intent.getSerializableExtra(EXTRA_STUDIO_TYPE) as? ScrollableLiveStudioAdapter.StudioType
        if (studioType == null) {
            finishAfterTransition()
            return
        }
        // The local currentVid shadows the field, so the field must be set explicitly here.
        this.currentVid = currentVid
        videoHorizontal=intent.getIntExtra(EXTRA_VIDEO_HORIZONTAL, 0)
        // 初始化 Adapter
        scrollableLiveStudioAdapter = ScrollableLiveStudioAdapter(this)
        // 设置 Adapter
        viewBinding.verticalViewPager.setAdapter(scrollableLiveStudioAdapter)
        // 设置预加载
        viewBinding.verticalViewPager.mViewPager2?.offscreenPageLimit = 1
        // offscreenPageLimit 1 keeps one neighbouring page alive on each side, so
        // pauseOtherFragments has at most a few live fragments to pause.
        viewBinding.verticalViewPager.mViewPager2?.let { CommentBackgroundUtils.applyPagerTouchSlop(it) }
        // 监听页面切换
        viewBinding.verticalViewPager.mViewPager2?.registerOnPageChangeCallback(pageChangeListener)
        // 设置初始位置
        viewBinding.verticalViewPager.mViewPager2?.setCurrentItem(0)
        // The launched room becomes page 0; isSelectPending starts true, so the first
        // onPageSelected for it is handled even without a drag.
        scrollableLiveStudioAdapter.addInitialItem(
            LiveScrollBean(
                vid = currentVid,
                studioType = studioType,
            )
        )

        // Without a network the user gets a toast and the activity finishes before any list
        // loading or observer binding.
        if (!NetworkUtil.isNetworkAvailable(
                this@ScrollableLiveStudioActivity
            )
        ) {
            if (!isFinishing()) {
                Toast.makeText(
                    this@ScrollableLiveStudioActivity, R.string.network_error_please_check_network_status,
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                return
            }
        }

        // 加载更多视频
        loadNextVideo()
        // Observers are bound right after loadNextVideo is called; LiveData delivers the latest
        // value to new observers, so a result is not missed.
        bindLiveDataObservers()
        if (videoHorizontal==1) {
            setLandscape()
        }
        // Vids emitted by this view model are removed from the adapter through updateAdapterList.
        videoVidViewModel = ViewModelProvider(this)[VideoVidViewModel::class.java]
        videoVidViewModel?.loadVidList(null)

        videoVidViewModel?.getVidList()?.observe(this) {
            updateAdapterList(it)
        }

        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).postValue(
            true
        )
        // The recommend panel lives in the drawer and is added once per onCreate.
        addRecommendFragment()
    }

    /**
     * Starts true so the first batch is appended after the launched room.
     */
    private var isScrollingForward = true  // 记录滑动方向
    /**
     * Null until a page has been selected, since currentFragment is set only on selection.
     */
    override fun getStudioParams(): LiveStudioParams? {
        return currentFragment?.loadData()
    }

    override fun onStudioHidden() {

    }

    override fun onStudioShown() {

    }

    /**
     * launch sends only vid and studio type; launchWithSource adds source, category id and the
     * horizontal flag.
     */
    companion object Launcher {
        private val TAG = ScrollableLiveStudioActivity::class.java.simpleName

        const val EXTRA_VID = "EXTRA_VID"
        const val EXTRA_STUDIO_TYPE = "EXTRA_STUDIO_TYPE"
        private const val extra_video_source = "extra_video_source"
        private const val extra_video_category_id = "extra_video_category_id"
        private const val EXTRA_VIDEO_HORIZONTAL = "extra_video_horizontal"

        @JvmStatic
        fun launch(
            activity: Activity,
            vid: String,
            studioType: ScrollableLiveStudioAdapter.StudioType
        ) {
            activity.startActivity(
                Intent(activity, ScrollableLiveStudioActivity::class.java)
                    .putExtra(EXTRA_VID, vid)
                    .putExtra(EXTRA_STUDIO_TYPE, studioType)
            )

        }

        @JvmStatic
        fun launchWithSource(
            activity: Activity,
            vid: String,
            studioType: ScrollableLiveStudioAdapter.StudioType,
            videoSource: LiveStudioManager.VideoSource,
            categoryId: Long?,
            horizontal: Int
        ) {
            activity.startActivity(
                Intent(activity, ScrollableLiveStudioActivity::class.java)
                    .putExtra(EXTRA_VID, vid)
                    .putExtra(EXTRA_STUDIO_TYPE, studioType)
                    .putExtra(extra_video_source, videoSource)
                    .putExtra(extra_video_category_id, categoryId)
                    .putExtra(EXTRA_VIDEO_HORIZONTAL, horizontal)
            )

        }
    }

    /**
     * Only one request runs at a time; if the videos LiveData never emits, the flag stays set and
     * later calls return at once.
     */
    fun loadNextVideo() {
        LogUtil.info(TAG, "loadNextVideo()")
        if (isNextVideoLoading) {
            return
        }
        LogUtil.info(TAG, "loadNextVideo  isNextVideoLoading = $isNextVideoLoading")
        isNextVideoLoading = true
        getVideoListViewModel().loadVideos()
    }

    /**
     * isInitialLoad keeps requesting the follow page on every batch until follow data arrives;
     * isSelectPending lets one onPageSelected through without a drag.
     */
    private var isInitialLoad = true
    private var isSelectPending = true
    private fun bindLiveDataObservers() {
        // 视频列表数据观察
        getVideoListViewModel().videos.observe(this) { videos ->
            isNextVideoLoading = false

            //需要剔除所有付费的
            val videoList1 = arrayListOf<VideoInfo>()
            // Keeps items that are not paid, not horizontal and currently live; e.g. five items
            // with one paid and one ended leave three.
            videos.forEach {
                if (it.permission != LivePermission.PAID.type) {
                    if (!it.isHorizontal && it.isLiving){
                        videoList1.add(it)
                    }
                }
            }
            this.videoList=videoList1

            val adapter = scrollableLiveStudioAdapter
            // Forward scrolling, or sitting on page 0, appends; backward scrolling prepends, and
            // syncAroundVid gets the same direction flag.
            if (isScrollingForward || currentPosition == 0) {
                adapter.addVideoList(videoList)//追加后面的数据
                adapter.syncAroundVid(currentVid)
            } else {
                adapter.addVideoList(videoList, true)//追加前面的数据
                adapter.syncAroundVid(currentVid, true)
            }
            if (this.isInitialLoad){
                //获取关注列表，
                getFollowViewModel().loadFollowPage()
            }
        }

        // 关注页面加载后的数据观察
        getFollowViewModel().getFollowPageData().observe(this) {
            isInitialLoad=false
            // Throws if the follow page has no list.
            val videos = it.list!!
            //需要剔除所有付费的
            val videoList2 = arrayListOf<VideoInfo>()
            videos.forEach {
                if (it.permission != LivePermission.PAID.type) {
                    if (!it.isHorizontal && it.isLiving){
                        videoList2.add(it)
                    }
                }
            }
            //追加前面的数据
            val adapter = scrollableLiveStudioAdapter
            // Follow items are added, then the last video batch is re-added in front with the
            // prepend flag.
            adapter.addFollowList(videoList2)
            adapter.addVideoList(videoList, true)
            adapter.syncAroundVid(currentVid, true)
        }

        // The payload is the vid of a room whose stream ended; nothing is done while on page 0.
        LiveDataBusX.get().with("bus_live_finish", String::class.java).observe(this) {
            if (currentPosition==0){
                // 第一页时不做处理
                return@observe
            }
            //收到主播停止推流的消息后需要调整本地列表
            if (isScrollingForward) {
                // Removing the current page moves the pager programmatically, so the pending flag
                // lets the resulting onPageSelected start the room that slides in.
                isSelectPending=true
                //如果正在向下变化
                val adapter = scrollableLiveStudioAdapter
                adapter.removeItemAt(currentPosition)
                val videoList1 = arrayListOf(it)
                adapter.removeByVids(videoList1)

            }else{
                //如果向上变化,删完成以后需要往上移动，
                if (currentPosition>0){
                    // Moving back one page first keeps the pager off the page being removed;
                    // removal still uses the old currentPosition.
                    viewBinding.verticalViewPager.mViewPager2?.setCurrentItem(currentPosition - 1)
                    val adapter = scrollableLiveStudioAdapter
                    adapter.removeItemAt(currentPosition)
                    val videoList1 = arrayListOf(it)
                    adapter.removeByVids(videoList1)
                    // The programmatic move is not a drag and isSelectPending may be false, so the
                    // selection bookkeeping is repeated here by hand.
                    currentPosition=currentPosition-1
                    this.currentFragment=adapter.getFragmentAt(this.currentPosition)
                    this.currentVid=adapter.getVidAt(this.currentPosition)

                    currentFragment?.startStudio(currentVid)

                    pauseOtherFragments() // 暂停其他直播间
                    checkLoadMore()
                }
            }
        }
        // Toggles between portrait and landscape based on the current orientation; the string
        // payload is ignored.
        LiveDataBusX.get().with("LIVE_SCREEN_CHANGE", String::class.java).observe(this) {
            when (this.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    setLandscape()
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    //横屏模式
                    setPortrait()
                }
            }
        }
        // 1 opens the end drawer, 0 collapses the recommend panel, 2 closes all drawers; other
        // values are ignored.
        LiveDataBusX.get().with("DRAWER_STATUS", Int::class.java).observe(this){
            when (it){
                1->{
                    viewBinding.drawerLayout.openDrawer(GravityCompat.END)
                }
                0->{
                    hideRecommendPanel()
                }
                2->{
                    viewBinding.drawerLayout.closeDrawers()
                }
            }

        }
    }

    // 页面切换监听器
    private val pageChangeListener = PageChangeListener()

    /**
     * Tracks dragging from scroll-state changes and handles page selections.
     */
    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // 用户拖动
                    isDragging = true
                }

                ViewPager2.SCROLL_STATE_IDLE -> {
                    // 停止拖动
                    isDragging = false
                }
            }

        }


        // Programmatic page changes are ignored unless a selection is pending; the old room is
        // paused before the new one starts, then all others are paused and more items are
        // requested if needed.
        override fun onPageSelected(position: Int) {
            if (isDragging||isSelectPending) {
                isSelectPending = false
                LogUtil.debug(
                    "OnPageChangeCallback",
                    "onPageSelected $position  $currentVid   ${scrollableLiveStudioAdapter.getVidAt(position)}"
                )
                //如果当前正在拖拽
                //根据位置判断拖动情况
                isScrollingForward = currentPosition < position
                currentPosition = position
                currentFragment?.pauseStudio(currentVid)
                currentFragment = scrollableLiveStudioAdapter.getFragmentAt(currentPosition)
                currentVid = scrollableLiveStudioAdapter.getVidAt(currentPosition)
                currentFragment?.startStudio(currentVid)
                pauseOtherFragments() // 暂停其他直播间
                checkLoadMore()  // 根据位置和滑动方向检查是否加载更多

            }
        }

    }

    // 暂停其他直播间
    private fun pauseOtherFragments() {
        val adapter = scrollableLiveStudioAdapter
        for (i in 0 until adapter.itemCount) {
            if (i != currentPosition) {  // 暂停非当前页的
                val fragment: StudioFragmentCallback? = adapter.getFragmentAt(i)
                val vid = adapter.getVidAt(i)
                fragment?.pauseStudio(vid)  // 暂停直播
            }
        }
    }

    // 检查是否需要加载更多视频
    private fun checkLoadMore() {
        val adapter = scrollableLiveStudioAdapter
        val itemCount = adapter.itemCount
        // Uses the pager's own current item, falling back to 0 when ViewPager2 is absent.
        val currentItem =viewBinding.verticalViewPager.mViewPager2?.currentItem ?:0  // 获取当前页位置

        if (isScrollingForward) {
            // 如果接近列表末尾，加载更多
            if (itemCount - currentItem < 2) {
                if (scrollableLiveStudioAdapter.syncAroundVid(currentVid)){
                    loadNextVideo()
                }
            }
        }
        if (!isScrollingForward) {
            // 如果接近列表开头，加载更多
            if (currentItem < 3) {
                if (scrollableLiveStudioAdapter.syncAroundVid(currentVid, true)){
                    loadNextVideo()
                }
            }
        }
    }

    /**
     * The commit is asynchronous; the transparent scrim keeps the page behind the open drawer from
     * being dimmed.
     */
    private fun addRecommendFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            LiveStudioIds.fl_recommend,
            LiveStudioRecommendFragment()
        )
        transaction.commit()
        viewBinding.drawerLayout.setScrimColor(Color.TRANSPARENT)
    }
    /**
     * Sets the panel width to 0 and reassigns layoutParams so the change is applied, then updates
     * the drawer with 0f.
     */
    private fun hideRecommendPanel() {
        val layoutParams = viewBinding.flRecommend.layoutParams
        layoutParams.width= 0

        viewBinding.flRecommend.layoutParams=layoutParams
        DrawerUtils.updateDrawer(
            viewBinding.drawerLayout,
            this,
            0f
        )
    }
    /**
     * Releases the current room again on destroy, covering exits that do not go through finish.
     */
    override fun onDestroy() {
        currentFragment?.releaseStudio(currentVid)
        super.onDestroy()
    }
    /**
     * Removes every adapter item whose vid is in the emitted list.
     */
    private fun updateAdapterList(it: ArrayList<String>) {
        scrollableLiveStudioAdapter.removeByVids(it)
    }
}
