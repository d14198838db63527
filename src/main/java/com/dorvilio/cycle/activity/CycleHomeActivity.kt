/*
 * Detail screen for one cycle, opened through `Launcher.start` with a "cycleId" extra. `initData`
 * asks the view model for the notice and the cycle detail. When the detail arrives, its observer
 * builds two `CycleProductFragment` pages, the pager and its tab strip, and fills the header. The
 * grid/list mode is stored under "cycle_product_grid" and pushed to every page when toggled. The
 * publish button asks the view model for permission. Its observer then either opens
 * `CyclePublishActivity` with the loaded cycle or shows the security dialog.
 */
package com.dorvilio.cycle.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brivatix.common.util.GridUtils
import com.brivatix.ui.layout_dsl.dp2px
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.adapter.ViewPager2Adapter
import com.talteren.bridge.magicindicator.QzIndigator
import com.talteren.bridge.magicindicator.ViewPagerHelper
import dev.framework.base.helper.bitmap.ImageLoader
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.model.CycleModel
import com.gyf.immersionbar.ImmersionBar
import com.dorvilio.cycle.dialog.CycleNoticeDialog
import com.dorvilio.cycle.dialog.CycleSecurityDialog
import com.dorvilio.cycle.fragment.CycleProductFragment
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCycleHomeBinding
import kotlin.math.abs
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CycleHomeActivity : BaseActivity<CycleModel, ActivityCycleHomeBinding>() {

    /**
     * The int passed here is read back in `initView`; a missing extra falls back to 0.
     */
    companion object Launcher {
        fun start(activity: Activity, cycleId: Int) {
            activity.startActivity(Intent(activity, CycleHomeActivity::class.java).putExtra("cycleId", cycleId))
        }
    }

    private var cycleId: Int = 0
    /**
     * The mode icon shows the mode a tap switches to: grid mode shows the list icon, and list mode
     * shows the grid icon.
     */
    private var gridMode: Boolean = false

    private var cycle: CycleEntity? = null

    private val tabTitles = arrayOf(R.string.cycle_refresh, R.string.cycle_home_hot)
    private var pagerAdapter: ViewPager2Adapter? = null
    private val fragments = arrayListOf<Fragment>()
    private var noticeText = ""

    /**
     * The status bar icons are light and the bar is transparent. Because `fitsSystemWindows` is
     * false, the header draws under the bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(com.talteren.bridge.R.color.transparent).fitsSystemWindows(false).init()
    }

    override fun initView() {
        cycleId = intent.getIntExtra("cycleId", 0)

        gridMode = GridUtils.getBoolean("cycle_product_grid", false)
        if (gridMode) {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
        } else {
            mBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
        }
    }

    override fun initData() {
        mViewModel.loadNotice()
        mViewModel.loadCycleById(cycleId)
    }

    override fun initListener() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.ivPublish.setOnClickListener {
            mViewModel.checkPublishPermission()
        }
        // Example: with `totalScrollRange` 300 and offset -180 the ratio is 0.6, so the compact
        // title shows and the header hides. Above -180 the header stays. If the range is 0, float
        // 0/0 gives NaN, the comparison is false, and the header shows.
        mBinding.appBar.addOnOffsetChangedListener(com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(1f * verticalOffset) / appBarLayout.totalScrollRange >= 0.6) {
                mBinding.tvTitle.visibility = View.VISIBLE
                mBinding.header.headerGroup.visibility = View.GONE
            } else {
                mBinding.tvTitle.visibility = View.GONE
                mBinding.header.headerGroup.visibility = View.VISIBLE
            }
        })
        // `noticeText` holds the last notice emitted, or "" if none has arrived yet.
        mBinding.llNotice.setOnClickListener {
            CycleNoticeDialog(noticeText).showDialog()
        }
        mBinding.refreshView.setOnRefreshListener {
            try {
                // Every page is assumed to be a CycleProductFragment; before the detail arrives
                // the list is empty, so indexing throws and the catch ends the refresh.
                val fragment = fragments[mBinding.viewPager.currentItem] as CycleProductFragment
                fragment.refreshData()
                // The indicator closes on a fixed 1000 delay instead of waiting for the page's
                // reload to finish.
                mBinding.refreshView.finishRefresh(1000)
            } catch (e: Exception) {
                mBinding.refreshView.finishRefresh()
            }
        }
        // The new mode is saved before the pages are updated, so the choice survives a restart. If
        // the detail has not loaded yet, `fragments` is empty and only the icon changes.
        mBinding.ivMode.setOnClickListener {
            gridMode = !gridMode
            GridUtils.putBoolean("cycle_product_grid", gridMode)
            fragments.forEach {
                (it as CycleProductFragment).updateUseGrid(gridMode)
            }
            if (gridMode) {
                mBinding.ivMode.setImageResource(R.drawable.ic_mode_list)
            } else {
                mBinding.ivMode.setImageResource(R.drawable.ic_mode_grid)
            }
        }
    }

    /**
     * Called from the detail observer, so a new navigator is built on each detail emission. The
     * two tabs map by index to the two pages in `fragments`, so `tabTitles` and `fragments` must
     * stay the same length.
     */
    private fun initNavigator() {
        val mainNavigator = CommonNavigator(mContext)
        mainNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = tabTitles.size

            override fun getIndicator(context: Context?): IPagerIndicator {
                return QzIndigator(context!!)
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return SimplePagerTitleView(context).apply {
                    normalColor = ContextCompat.getColor(mContext, R.color.color_6)
                    selectedColor = ContextCompat.getColor(mContext, R.color.black)
                    setText(tabTitles[index])
                    textSize = 15f
                    setTypeface(null, Typeface.NORMAL)
                    setOnClickListener {
                        mBinding.viewPager.setCurrentItem(index, true) // 点击title时切换页面
                    }
                }
            }
        }
        mBinding.magicIndicator.navigator = mainNavigator
        mainNavigator.titleContainer!!.setPadding(0, 0, 0, 0)
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager) // magicIndicator 关联 viewpager
    }

    override fun observeData() {
        // Each detail emission clears the pages and builds a new adapter. The first tab
        // (`cycle_refresh`) gets the page created with 2, and the second (`cycle_home_hot`) gets
        // the page created with 3.
        mViewModel.cycleDetailLiveData.observe(this) {
            cycle = it
            fragments.clear()
            // The detail must carry a non-null id; `!!` throws otherwise.
            fragments.add(CycleProductFragment.newInstance(2, cycle?.id!!))
            fragments.add(CycleProductFragment.newInstance(3, cycle?.id!!))
            pagerAdapter = ViewPager2Adapter(supportFragmentManager, lifecycle, fragments)
            mBinding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)
            mBinding.viewPager.adapter = pagerAdapter
            initNavigator()

            ImageLoader.loadImage(mContext, cycle?.coverUrl, mBinding.header.ivBg, 20)
            // Unlike the blurred background call above, this call needs a non-null cover URL.
            ImageLoader.loadRounded(mBinding.header.ivCycle, dp2px(10), cycle?.coverUrl!!)
            mBinding.tvTitle.text = cycle?.title
            mBinding.header.tvHeaderTitle.text = cycle?.title
            mBinding.header.tvHeaderDesc.text = cycle?.description
            // Example: the count label, then "：", then `productCount`, for instance label + "：" +
            // 12.
            mBinding.header.tvHeaderNum.text = resources.getString(R.string.cycle_count) + "：" + cycle?.statistics?.productCount

            mBinding.tvNotice.text = resources.getString(R.string.cycle_notice_tip, cycle?.title)
        }
        // The notice bar shows only for a non-empty notice; both null and "" hide it.
        mViewModel.noticeLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                mBinding.llNotice.visibility = View.VISIBLE
            } else {
                mBinding.llNotice.visibility = View.GONE
            }
            noticeText = it
        }
        // `cycle` is null here if permission returns before the detail does. Passing `CycleEntity`
        // through `putExtra` requires it to be `Parcelable` or `Serializable`.
        mViewModel.publishPermissionLiveData.observe(this) {
            if (it) {
                mLauncher.startActivity(CyclePublishActivity::class) {
                    putExtra("cycle", cycle)
                }
            } else {
                CycleSecurityDialog().showDialog()
            }
        }
    }
}
