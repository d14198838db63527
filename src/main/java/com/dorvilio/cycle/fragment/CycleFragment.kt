/*
 * Builds a screen with a header of banner, hot-cycle grid and horizontal select-recommend list
 * above a two-page pager of CycleProductFragment pages with a tab indicator. initView creates the
 * adapters and pages, and initListener attaches handlers through null-safe calls, so handlers
 * attach only if initView has already run. observeData routes each view-model LiveData into a bind
 * method, and initData starts the loads that feed them. A star tap stores its row index and asks
 * the view model to toggle, and the starResult observer later updates that same row. Refresh,
 * load-more and the grid/list toggle act on the pager pages.
 */
package com.dorvilio.cycle.fragment

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dev.framework.base.helper.bitmap.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qz.video.utils.DensityUtils
import com.brivatix.common.util.GridUtils
import com.brivatix.ui.layout_dsl.dpf
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talteren.bridge.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.adapter.ViewPager2Adapter
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.AppConfig
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.model.CycleModel
import com.talteren.network.response.BannerInfoEntity
import com.talteren.network.router.RouterApi
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.activity.CycleImageBrowseActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.adapter.CycleHotAdapter
import com.dorvilio.cycle.adapter.CycleSelectRecommendAdapter
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.FragmentCycleBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class CycleFragment : BaseFragment<CycleModel, FragmentCycleBinding>(),
    OnBannerListener<BannerInfoEntity> {

    private var viewPagerAdapter: ViewPager2Adapter? = null

    private var hotAdapter: CycleHotAdapter? = null

    private var selectRecommendAdapter: CycleSelectRecommendAdapter? = null

    /**
     * Index of the last star tap in the select-recommend list; onStarChanged applies each result
     * to this index, so a second tap before the first result arrives sends the earlier result to
     * the newer row.
     */
    private var selectedPosition = 0

    /**
     * Titles are indexed by pager position, so their order must match the order pages are added in
     * initView.
     */
    private val tabTitleIds = arrayOf(R.string.cycle_follow, R.string.cycle_recommend)

    /**
     * onRefresh, onLoadMore and gridChanged cast entries to CycleProductFragment, so any other
     * fragment type here would throw ClassCastException.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Mirrors the stored "cycle_product_grid" flag, which reads as false when it was never saved.
     */
    private var gridMode: Boolean = false

    // Raises the pager's touch slop so that vertical scrolling is not taken over by page swipes
    private fun increaseTouchSlop() {
        // Any reflection failure is swallowed, leaving the pager's default slop in place.
        try {
            // Reads ViewPager2's private inner RecyclerView, which is what actually detects drags.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[mBinding.viewPager] as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            var touchSlop = touchSlopField[recyclerView] as Int
            // For example, a slop of 8 px becomes 32 px, so a drag must travel four times farther
            // before the pager claims it.
            touchSlop *= 4
            touchSlopField[recyclerView] = touchSlop
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun onDetailItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val detail = selectRecommendAdapter!!.data[position]
        // Type 3 opens a web page: the detail URL gets "?id=" plus the item id, and a null base
        // URL leaves just "?id=42" for id 42; it returns even when no module service is loaded.
        if (detail.productType == 3) {
            val moduleService = AutoService.loadAppModuleService()
            moduleService?.apply {
                startWebActivity(
                    requireContext(),
                    RouterApi.getInstance().buildUrl("${AppConfig.getProductDetailUrl() ?: ""}?id=${detail.id}")
                )
            }
            return
        }
        // Items with neither a video nor images are ignored.
        if (detail.videoUrl.isNullOrEmpty() && detail.imageListUrl.isNullOrEmpty()) return
        // Type 1 opens the video browser, and any other type reaching here opens the image
        // browser.
        if (detail.productType == 1) {
            CycleVideoBrowseActivity.startActivity(requireActivity(), detail.id)
        } else {
            CycleImageBrowseActivity.start(requireActivity(), detail.id)
        }
    }

    private fun onStarChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Saved before the request so the later starResult knows which row to update.
        selectedPosition = position
        val detail = selectRecommendAdapter!!.data[position]
        // Requests the inverse of the current star state; the row itself is changed only in
        // onStarChanged.
        mViewModel.starProduct(detail.id, !detail.star)
    }

    private fun bindBanner(list: List<BannerInfoEntity>?) {
        // A null or empty list hides both the banner and its title.
        if (list.isNullOrEmpty()) {
            mBinding.header.banner.visibility = View.GONE
            mBinding.header.tvCycle.visibility = View.GONE
        } else {
            mBinding.header.banner.visibility = View.VISIBLE
            mBinding.header.tvCycle.visibility = View.VISIBLE
            // A new adapter is built on every emission, and clicks are routed to OnBannerClick.
            mBinding.header.banner.setAdapter(object : BannerImageAdapter<BannerInfoEntity>(list) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: BannerInfoEntity,
                    position: Int,
                    size: Int
                ) {
                    // The 10 dp corner radius is converted to pixels for the current display.
                    ImageLoader.loadRounded(holder.imageView, DensityUtils.dp2px(requireContext(), 10), data.thumb)
                }
            })?.setOnBannerListener(this)
        }
    }

    private fun bindHotList(list: List<CycleEntity>?) {
        hotAdapter?.setList(list)
    }

    private fun bindSelectRecommend(list: List<CycleDetailEntity>?) {
        // When hidden, the adapter keeps its previous data.
        if (list.isNullOrEmpty()) {
            mBinding.header.tvSelect.visibility = View.GONE
            mBinding.header.rvSelectRecommend.visibility = View.GONE
        } else {
            mBinding.header.tvSelect.visibility = View.VISIBLE
            mBinding.header.rvSelectRecommend.visibility = View.VISIBLE
            selectRecommendAdapter?.setList(list)
        }
    }

    private fun onStarChanged(star: Boolean) {
        val data = selectRecommendAdapter!!.data
        // Relies on selectedPosition still matching the row that was tapped.
        val detail = data[selectedPosition]
        detail.star = star
        // The payload is 1 when starred and 2 otherwise, so the adapter can rebind just the star
        // part.
        selectRecommendAdapter?.notifyItemChanged(selectedPosition, if (star) 1 else 2)
    }

    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Counted from the titles, not from the fragments list.
            override fun getCount(): Int {
                return tabTitleIds.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context).apply {
                    mode = 2
                    lineWidth = 15.dpf
                    lineHeight = 3.dpf
                    roundRadius = 10f
                    setColors(ContextCompat.getColor(requireContext(), R.color._9552dd))
                }
                return linePagerIndicator
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context).apply {
                    normalColor = ContextCompat.getColor(requireContext(), R.color.color_6)
                    selectedColor = ContextCompat.getColor(requireContext(), R.color.black)
                    setText(tabTitleIds[position])
                    textSize = 15f
                    setTypeface(null, 0)
                    // Tapping a title scrolls the pager to that page with animation.
                    setOnClickListener { mBinding.viewPager.setCurrentItem(position, true) }
                }
                return simplePagerTitleView
            }
        }
        mBinding.magicIndicator.navigator = commonNavigator
        // Done after assigning the navigator, because assigning it is what builds the title
        // container.
        commonNavigator.titleContainer!!.setPadding(0, 0, 0, 0)
        // Keeps the indicator in step with pager scrolls and page changes.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
    }

    override fun initListener() {
        // Both refresh and load-more act on whichever page is currently visible.
        mBinding.refreshView.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshView.setOnLoadMoreListener { onLoadMore(it) }
        hotAdapter?.setOnItemClickListener { adapter, view, position -> onHotItemClick(adapter, view, position) }
        selectRecommendAdapter?.setOnItemClickListener { adapter, view, position -> onDetailItemClick(adapter, view, position) }
        // Registers tv_star so that the child-click listener fires for it.
        selectRecommendAdapter?.addChildClickViewIds(R.id.tv_star)
        selectRecommendAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, position -> onStarChildClick(baseQuickAdapter, view, position) }
        mBinding.ivMode.setOnClickListener { onModeToggle(it) }
    }

    override fun initView() {
        // Clearing first keeps repeated initView calls from stacking duplicate pages.
        fragments.clear()
        // Page 0 is created with argument 1 and page 1 with argument 0.
        fragments.add(CycleProductFragment.newInstance(1))
        fragments.add(CycleProductFragment.newInstance(0))
        viewPagerAdapter = ViewPager2Adapter(childFragmentManager, lifecycle, fragments)
        mBinding.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.viewPager.adapter = viewPagerAdapter
        setupIndicator()
        hotAdapter = CycleHotAdapter(ArrayList())
        // The hot cycles are shown in two columns.
        mBinding.header.rvHotCycle.layoutManager = GridLayoutManager(requireContext(), 2)
        mBinding.header.rvHotCycle.adapter = hotAdapter
        selectRecommendAdapter = CycleSelectRecommendAdapter(ArrayList())
        mBinding.header.rvSelectRecommend.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.header.rvSelectRecommend.adapter = selectRecommendAdapter
        // The banner follows this fragment's lifecycle and shows circle indicators.
        mBinding.header.banner.addBannerLifecycleObserver(this)?.setIndicator(CircleIndicator(requireContext()))
        increaseTouchSlop()
        // Nested scrolling is turned off on the pager.
        mBinding.viewPager.isNestedScrollingEnabled = false
        // Restores the saved mode; the icon shows the mode a tap would switch to, so grid mode
        // shows the list icon.
        gridMode = GridUtils.getBoolean("cycle_product_grid", false)
        if (gridMode) {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
        } else {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
        }
    }

    override fun initData() {
        // Starts the three header loads, whose results arrive through the observers set in
        // observeData.
        mViewModel.loadHotCycles(true)
        mViewModel.loadBanners()
        mViewModel.loadSelectRecommend()
    }

    override fun OnBannerClick(data: BannerInfoEntity?, position: Int) {
        val service = AutoService.loadAppModuleService()
        // Handling is delegated to the module service, and nothing happens if none is loaded.
        service?.onBannerClick(requireActivity(), data)
    }

    override fun observeData() {
        // Each emission re-runs the matching bind method.
        mViewModel.bannerList.observe(this, Observer(::bindBanner))
        mViewModel.hotCycleList.observe(this, Observer(::bindHotList))
        mViewModel.selectRecommendList.observe(this, Observer(::bindSelectRecommend))
        mViewModel.starResult.observe(this, Observer(::onStarChanged))
    }

    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        launcher
            .startActivity(CycleHomeActivity::class) {
                // Passes the tapped hot cycle's id as the "cycleId" extra.
                putExtra("cycleId", hotAdapter!!.data[position].id)
            }
    }

    private fun onRefresh(it: RefreshLayout) {
        (fragments[mBinding.viewPager.currentItem] as CycleProductFragment).refreshData()
        initData()
        mBinding.refreshView.finishRefresh(1000)
    }

    private fun onLoadMore(it: RefreshLayout) {
        (fragments[mBinding.viewPager.currentItem] as CycleProductFragment).loadNextPage()
    }

    private fun onModeToggle(v: View) {
        gridMode = !gridMode
        // Saved immediately so the next initView restores the same mode.
        GridUtils.putBoolean("cycle_product_grid", gridMode)
        gridChanged()
    }

    private fun gridChanged() {
        // Every page is updated, including pages that are not visible.
        fragments.forEach {
            val productFragment = it as CycleProductFragment
            productFragment.updateUseGrid(gridMode)
        }
        if (gridMode) {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
        } else {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
        }
    }

}
