/*
 * Builds a friend-discovery screen. A header holds a banner, an auto-scrolling hot-spot strip,
 * circle and trends preview tiles, a gender filter and a list/grid toggle, and a paged user list
 * sits below it. Requests go through MakeFriendViewModel, MessageCenterModel and CycleModel, and
 * their LiveData comes back through observeData into the bind methods, which also end the
 * pull-to-refresh state. headerBinding and layoutManager are lateinit and assigned in initView, so
 * initListener and initData must run after it. isGridMode is shared with the span lookup, and
 * refreshOnResume is set in onStop and consumed in onResume.
 */
package com.qz.video.fragment.version_new

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvedor.module.livestudio.LiveStudioManager
import com.lorvedor.module.livestudio.databinding.ItemRecyclerUserCenterEmptyBinding
import com.lorvedor.module.livestudio.util.FastClickUtil
import com.brivatix.commen.util.ToastUtils2
import com.qz.video.utils.DensityUtils
import com.brivatix.common.util.GridUtils
import com.brivatix.ui.manager.ScrollerLayoutManager
import com.gartelor.tree.databinding.FragmentMakeFriendsBinding
import com.gartelor.tree.databinding.HeaderMakeFriendsBinding
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.network.bean.HotSpotEntity
import com.talteren.network.bean.PageBean
import com.talteren.network.bean.QuickJoinEntity
import com.talteren.network.bean.SeekUserBean
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.model.CycleModel
import com.talteren.network.model.MakeFriendViewModel
import com.talteren.network.response.BannerInfoEntity
import com.github.mzule.activityrouter.router.Routers
import com.qz.flavor.activity.HomeTabActivity
import com.qz.video.activity.BaseHomeTabActivity
import com.qz.video.activity.LiveNoticeDetailActivity
import com.qz.video.activity_new.SearchActivity
import com.qz.video.activity_new.TrendsDetailActivity
import com.qz.video.activity_new.TrendsListActivity
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.adapter_new.HotSpotAdapter
import com.qz.video.adapter_new.MakeFriendsAdapter
import com.qz.video.app.YZBApplication
import com.qz.video.dialog.HomePublishPopup
import com.qz.video.dialog.MakeFriendsDialog
import com.qz.video.im.ChatRoomListActivity
import com.qz.video.livedata.viewmodel.MessageCenterModel
import com.qz.video.utils.RecyclerItemClickListener
import com.qz.video.utils.StatisticsUtils
import com.obtavo.lib_base.lifecycle.ActivityStack
import com.well.model.R
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import dev.framework.base.helper.bitmap.ImageLoader

class MakeFriendsFragment : BaseFragment<MakeFriendViewModel, FragmentMakeFriendsBinding>(), OnBannerListener<BannerInfoEntity> {

    /**
     * Read by the span lookup on every layout: true gives each row span 1 of 2 (two columns),
     * false gives span 2 (full width). The value is persisted under "make_friend_grid".
     */
    private var isGridMode = false
    /**
     * Filled from the quick-join data; the circle tile opens one of these ids at random, and does
     * nothing while the list is null or empty.
     */
    private var cycleTopicIds: List<Int>? = null
    /**
     * Set in onStop only when HomeTabActivity is on top of the stack, then cleared by the next
     * onResume whether or not it caused a reload.
     */
    private var refreshOnResume = false
    private val friendsAdapter = MakeFriendsAdapter(arrayListOf())
    private lateinit var headerBinding: HeaderMakeFriendsBinding
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Scoped to the host activity, so the unread count lives as long as that activity and is the
     * same instance for anything else using that scope.
     */
    private val messageCenterModel: MessageCenterModel by lazy {
        ViewModelProvider(requireActivity()).get(MessageCenterModel::class.java)
    }
    /**
     * Scoped to this fragment; only its cycleDetail output is observed, and it is fed by hot-spot
     * taps of type 1.
     */
    private val cycleModel: CycleModel by lazy {
        ViewModelProvider(this).get(CycleModel::class.java)
    }

    // 延迟加载
    private val publishPopup by lazy {
        // Position 0 asks the host to stop solo mode, and 1 opens circle publishing if the service
        // loads; other positions do nothing. The cast requires the host to be a
        // BaseHomeTabActivity.
        HomePublishPopup(requireContext()) { position ->
            val activity = requireActivity() as BaseHomeTabActivity
            when (position) {
                0 -> activity.requestSoloStop()
                1 -> {
                    AutoService.loadCycleModuleService()?.let { service ->
                        service.publishCycle(activity)
                    }
                }
            }
        }
    }

    private val hotAdapter: HotSpotAdapter by lazy {
        HotSpotAdapter()
    }

    override fun needsPreload(): Boolean = false

    /**
     * The mode icon shows the mode a tap would switch to, so grid mode shows the list icon. All
     * sections and the unread badge are then requested.
     */
    override fun initData() {
        isGridMode = GridUtils.getBoolean("make_friend_grid", false)
        if (isGridMode) {
            headerBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
        } else {
            headerBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
        }
        mViewModel.refreshAll()
        messageCenterModel.loadUnreadCount()
    }

    override fun initListener() {
        mBinding.searchView.setOnClickListener {
            StatisticsUtils.trackClickEvent("discover_search_btn")
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }

        mBinding.ivPublish.setOnClickListener {
            publishPopup.showPopupWindow(mBinding.ivPublish)
        }

        mBinding.msgView.setOnClickListener {
            startActivity(Intent(context, ChatRoomListActivity::class.java))
        }

        // The empty-state footer is removed before reloading so it does not stay above new rows;
        // bindFriendsPage adds it back if the result is still empty.
        mBinding.refreshView.setOnRefreshListener {
            mViewModel.refreshAll()
            friendsAdapter.removeAllFooterView()
        }
        // The PageBean that comes back carries isLoadMore, which tells bindFriendsPage to append
        // instead of replacing.
        mBinding.refreshView.setOnLoadMoreListener {
            mViewModel.refreshSeekUsers()
        }
        // Opens the user centre by name; a null name throws at the non-null assertion.
        friendsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as SeekUserBean
            AutoService.loadAppModuleService()?.let { service ->
                service.startUserCenterActivity(requireContext(), bean.name!!)
            }
        }
        // Taps on these views go to the child-click listener below, not to the plain item click.
        friendsAdapter.addChildClickViewIds(
            R.id.head_img,
            R.id.tv_trends_count,
            R.id.iv_trends,
            R.id.tv_trends
        )
        // On the avatar, a user who is live opens their live room by vid, and anyone else opens
        // the user centre. The trends views open UserCenterActivity on tab index 1 only when
        // trendsCount is above zero.
        friendsAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = friendsAdapter.data[position] as SeekUserBean
            when (view.id) {
                R.id.head_img -> {
                    if (bean.living) {
                        enterLiveRoom(bean.vid!!);
                    } else {
                        AutoService.loadAppModuleService()?.let { service ->
                            service.startUserCenterActivity(requireContext(), bean.name!!)
                        }
                    }
                }
                R.id.tv_trends, R.id.tv_trends_count, R.id.iv_trends -> {
                    if (bean.trendsCount > 0) {
                        val intent = Intent(requireContext(), UserCenterActivity::class.java)
                        intent.putExtra("extra_user_id", bean.name)
                        intent.putExtra("extra_tab_index", 1)
                        requireContext().startActivity(intent)
                    }
                }
            }
        }
        // Picks a random valid index; for example, three ids give an index from 0 to 2.
        headerBinding.ivCycle.setOnClickListener {
            val ids = cycleTopicIds
            if (!ids.isNullOrEmpty()) {
                AutoService.loadCycleModuleService()?.let { service ->
                    service.startCycleHomeActivity(requireActivity(), ids[ids.indices.random()])
                }
            }
        }
        headerBinding.ivDynamic.setOnClickListener {
            startActivity(Intent(requireActivity(), TrendsListActivity::class.java))
        }
        headerBinding.tvType.setOnClickListener {
            // The dialog opens on the current seekType. Type 1 labels female, 2 male and 3 all;
            // any other value keeps the old label but still clears the footer and reloads.
            MakeFriendsDialog(mViewModel.seekType) { type ->
                mViewModel.seekType = type
                when (type) {
                    1 -> headerBinding.tvType.text = resources.getString(R.string.make_friend_female)
                    2 -> headerBinding.tvType.text = resources.getString(R.string.make_friend_male)
                    3 -> headerBinding.tvType.text = resources.getString(R.string.all)
                }
                friendsAdapter.removeAllFooterView()
                mViewModel.refreshAll()
            }.showDialog()
        }
        headerBinding.ivMode.setOnClickListener {
            isGridMode = !isGridMode
            GridUtils.putBoolean("make_friend_grid", isGridMode)
            // Starts at position 1 so the header at adapter position 0 is skipped; the rebind
            // makes the user rows lay out again with the new span sizes.
            friendsAdapter.notifyItemRangeChanged(1, friendsAdapter.data.size)
            if (isGridMode) {
                headerBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
            } else {
                headerBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
            }
        }
        // Turns taps on the hot-spot strip into positions passed to HotSpotClickListener.
        headerBinding.rvWonderfulContent.addOnItemTouchListener(
            object : RecyclerItemClickListener(
                requireContext(),
                HotSpotClickListener(this)
            ) {}
        )
        // Whenever the user list comes to rest, the hot-spot strip is pushed back into its long
        // smooth scroll.
        mBinding.rvFriends.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollWonderfulContent()
                }
            }
        })
        // Touching the strip stops its smooth scroll; restarting it once the strip is idle keeps
        // it drifting.
        headerBinding.rvWonderfulContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollWonderfulContent()
                }
            }
        })
    }

    override fun initView() {
        // The header must exist before other methods touch headerBinding, and it becomes adapter
        // position 0.
        headerBinding = HeaderMakeFriendsBinding.inflate(layoutInflater)
        friendsAdapter.addHeaderView(headerBinding.root)

        layoutManager = GridLayoutManager(requireContext(), 2)
        // Span sizes are looked up per position at layout time, so flipping isGridMode and
        // notifying rows changes the layout without a new manager.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (isGridMode) {
                    1
                } else {
                    2
                }
            }
        }
        mBinding.rvFriends.layoutManager = layoutManager
        mBinding.rvFriends.adapter = friendsAdapter
        // Tying the banner to this fragment's lifecycle lets it start and stop with the fragment.
        headerBinding.banner.addBannerLifecycleObserver(this)?.setIndicator(CircleIndicator(requireContext()))
        // Horizontal strip whose scroll target is near Int.MAX_VALUE; the click listener maps
        // positions back into the data with a modulo.
        val wonderfulLayoutManager = ScrollerLayoutManager(2, 0)
        wonderfulLayoutManager.orientation = RecyclerView.HORIZONTAL
        wonderfulLayoutManager.setScrollSpeed(10000f)
        headerBinding.rvWonderfulContent.layoutManager = wonderfulLayoutManager
        headerBinding.rvWonderfulContent.adapter = hotAdapter
    }

    override fun observeData() {
        // Each observer uses the fragment as lifecycle owner. The banner, hot-spot, quick-join and
        // friend-page binders each call finishRefresh, because refreshAll feeds all of them.
        mViewModel.banners.observe(this, Observer { bindBanners(it) })
        mViewModel.hotSpots.observe(this, Observer { bindHotSpots(it) })
        mViewModel.quickJoin.observe(this, Observer { bindQuickJoin(it) })
        mViewModel.seekUsers.observe(this, Observer { bindFriendsPage(it) })
        messageCenterModel.unreadCount.observe(this, Observer { updateUnreadCount(it.toInt()) })
        cycleModel.cycleDetail.observe(this, Observer { openCycleDetail(it) })
    }

    /**
     * A null or empty list hides the banner. Otherwise a new adapter is set on each emission, with
     * images drawn with 10 dp rounded corners.
     */
    private fun bindBanners(list: List<BannerInfoEntity>?) {
        mBinding.refreshView.finishRefresh()
        if (list.isNullOrEmpty()) {
            headerBinding.banner.visibility = View.GONE
        } else {
            headerBinding.banner.visibility = View.VISIBLE
            headerBinding.banner.setAdapter(object : BannerImageAdapter<BannerInfoEntity>(list) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerInfoEntity,
                    position: Int,
                    size: Int
                ) {
                    val imageView = holder.imageView
                    val radius = DensityUtils.dp2px(requireContext(), 10)
                    ImageLoader.loadRounded(imageView, radius, data.thumb)
                }
            })?.setOnBannerListener(this)
        }
    }

    override fun OnBannerClick(data: BannerInfoEntity?, position: Int) {
        if (FastClickUtil.isFastClick(requireContext())) {
            return
        }
        var intent: Intent? = null;
        var webUrl = data?.webUrl ?: ""
        if (webUrl.isEmpty()) {
            return
        }
        StatisticsUtils.trackClickEvent("discover_recommend_slider_click")
        val type = data?.type
        if (webUrl.startsWith("oupai://")) {
            // If resolving yields null, the null check below launches nothing.
            intent = Routers.resolve(context, webUrl)
        } else if (type != null) {
            if (type == 0) {
                intent = Intent(context, LiveNoticeDetailActivity::class.java)
                intent.putExtra("extra_live_notice_id", webUrl)
            } else if (type == 2) {
                WebViewBottomDialog.Builder(childFragmentManager).setHeightRatio(1f).setFullScreen().setUrl(webUrl).build().showDialog()
            }
        }
        if (intent != null) {
            // NEW_TASK is added because the intent is started from a context rather than through
            // the fragment.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload happens only after a stop recorded in refreshOnResume and only once hot spots
        // have loaded, so the first resume does not repeat initData's requests.
        if (hotAdapter.data.isNotEmpty() && refreshOnResume){
            friendsAdapter.removeAllFooterView()
            mViewModel.refreshAll()
            messageCenterModel.loadUnreadCount()
        }
        refreshOnResume = false
    }

    override fun onStop() {
        super.onStop()
        val activity = ActivityStack.getInstance().getTopActivity()
        // Compares exact classes, so a subclass of HomeTabActivity on top does not set the flag.
        if (activity?.javaClass == HomeTabActivity::class.java){
            refreshOnResume = true
        }
    }

    private fun bindHotSpots(list: List<HotSpotEntity>) {
        mBinding.refreshView.finishRefresh()
        hotAdapter.setList(list)
        // The 500 ms delay gives the strip time to lay out the new items before the auto scroll
        // starts.
        mBinding.refreshView.postDelayed({ postScrollWonderful() }, 500)
    }

    private fun postScrollWonderful() {
        requireActivity().runOnUiThread {
            scrollWonderfulNow()
        }
    }

    private fun scrollWonderfulNow() {
        scrollWonderfulContent()
    }

    private fun scrollWonderfulContent() {
        // With no items there is nothing to scroll to, so the call is skipped.
        if (hotAdapter.data.isNotEmpty()) {
            headerBinding.rvWonderfulContent.smoothScrollToPosition(Int.MAX_VALUE - 1)
        }
    }

    private fun bindQuickJoin(it: QuickJoinEntity) {
        mBinding.refreshView.finishRefresh()
        cycleTopicIds = it.cycleTopicIds
        // 圈子
        headerBinding.tvCycleNum.visibility = if (it.cycleIncr == 0) View.GONE else View.VISIBLE
        headerBinding.tvCycleNum.text = "+${it.cycleIncr}"
        try {
            // Needs at least three pictures. With only two, the first two load and the third index
            // throws, and the exception is swallowed, leaving the third view as it was.
            it.cyclePics?.let {
                ImageLoader.loadWithCorner(headerBinding.ivCycleOne, it[0], 3)
                ImageLoader.loadWithCorner(headerBinding.ivCycleTwo, it[1], 3)
                ImageLoader.loadWithCorner(headerBinding.ivCycleThree, it[2], 3)
            }
        } catch (e: Exception) {
        }
        // 动态
        headerBinding.tvDynamicNum.visibility = if (it.trendsIncr == 0) View.GONE else View.VISIBLE
        headerBinding.tvDynamicNum.text = "+${it.trendsIncr}"
        // 动态
        try {
            // Works like the circle pictures: fewer than three entries load partly, and the error
            // is swallowed.
            it.trendsPics?.let {
                ImageLoader.loadImage(headerBinding.ivDynamicOne, it[0])
                ImageLoader.loadImage(headerBinding.ivDynamicTwo, it[1])
                ImageLoader.loadImage(headerBinding.ivDynamicThree, it[2])
            }
        } catch (e: Exception) {
        }
    }

    private fun bindFriendsPage(it: PageBean<SeekUserBean>) {
        mBinding.refreshView.finishRefresh()
        mBinding.refreshView.finishLoadMore()
        // A first page replaces the list and turns load-more back on; a load-more page is
        // appended.
        if (it.isLoadMore.not()) {
            friendsAdapter.data.clear()
            friendsAdapter.notifyDataSetChanged()
            mBinding.refreshView.setEnableLoadMore(true)
        }
        // next at zero or below means no further page, so load-more is switched off. For example,
        // a first page with next 0 and three users clears the list, disables load-more and shows
        // three rows.
        if (it.next <= 0) {
            mBinding.refreshView.setEnableLoadMore(false)
        }
        it.list?.let { friendsAdapter.addData(it) }
        // Checked after appending, so the empty footer appears only when there are no rows at all.
        if (friendsAdapter.data.isEmpty()) {
            val footerBinding = ItemRecyclerUserCenterEmptyBinding.inflate(layoutInflater)
            friendsAdapter.addFooterView(footerBinding.root, 1)
        }
    }

    private fun updateUnreadCount(unReadCount: Int) {
        // Zero or negative hides the badge. For example, 42 shows "42" and 100 shows "99+".
        if (unReadCount > 0) {
            mBinding.tvCount.visibility = View.VISIBLE
            if (unReadCount > 99) {
                mBinding.tvCount.text = "99+"
            } else {
                mBinding.tvCount.text = "$unReadCount"
            }
        } else {
            mBinding.tvCount.visibility = View.GONE
        }
    }

    private fun openCycleDetail(bean: CycleDetailEntity) {
        // Reached through cycleModel after a type-1 hot-spot tap, which loads the detail first.
        AutoService.loadCycleModuleService()?.let { service ->
            service.startCycleDetailActivity(requireActivity(), bean.id, bean.productType)
        }
    }

    private fun enterLiveRoom(
        cid: String,
    ) {
        // Watching is refused while the app's live studio is running; if the application instance
        // is null, watching goes ahead.
        val app = YZBApplication.getInstance()
        if (app != null && app.isLiveStudioRunning) {
            ToastUtils2.show(requireContext(), R.string.solo_waiting_cant_watching)
            return
        }
        LiveStudioManager.startWatchLive(requireActivity(), cid)
    }

    /**
     * Held by the strip's touch listener and reads the fragment's adapter and models directly.
     */
    internal class HotSpotClickListener(private val fragment: MakeFriendsFragment) : RecyclerItemClickListener.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val hotSpotEntities = fragment.hotAdapter.data
            // Positions can pass the data size on the endless strip, so they are wrapped; with
            // five items, position 12 maps to index 2.
            val hotSpot = hotSpotEntities[position % hotSpotEntities.size]
            // Type 1 loads cycle detail asynchronously, which then opens through openCycleDetail.
            // Type 2 enters the live room by vid, and type 3 opens trends detail by id; other
            // types are ignored.
            when (hotSpot.type) {
                1 -> fragment.cycleModel.loadCycleDetail(hotSpot.id)
                2 -> fragment.enterLiveRoom(hotSpot.vid)
                3 -> fragment.startActivity(Intent(fragment.context, TrendsDetailActivity::class.java).putExtra("type", 1).putExtra("name", "").putExtra("trends_tid", hotSpot.id))
            }
        }
    }
}
