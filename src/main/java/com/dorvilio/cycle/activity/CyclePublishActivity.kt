/*
 * Hosts the cycle publishing screen: a ViewPager2 with three fragments under a MagicIndicator tab
 * bar. Two are CyclePublishFragment pages created with "2" and "1", and the third is a
 * CycleLongProductFragment. initView reads the optional "cycle" extra into the publish fragments,
 * builds the pager and the indicator, and starts with the publish button disabled. Swiping is
 * turned off, so pages change only through tab-title clicks routed to changeTab, which asks before
 * discarding unsaved content. The publish button forwards to the current fragment's submit(), and
 * setPublishEnabled is public so the button state can be switched from outside the activity.
 */
package com.dorvilio.cycle.activity

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brivatix.commen.util.FastClickUtils
import com.brivatix.ui.layout_dsl.dpf
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talteren.bridge.magicindicator.ViewPagerHelper as ViewPager2Helper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.talteren.bridge.magicindicator.ScaleTransitionPagerTitleView
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.adapter.ViewPager2Adapter
import com.talteren.network.bean.cycle.CycleEntity
import com.talteren.network.model.CycleModel
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.fragment.CycleLongProductFragment
import com.dorvilio.cycle.fragment.CyclePublishFragment
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.ActivityCyclePublishBinding

class CyclePublishActivity : BaseActivity<CycleModel, ActivityCyclePublishBinding>() {

    companion object Companion

    private var cycle: CycleEntity? = null
    /**
     * Titles are matched to fragments by index, and getCount uses this array's size, so both lists
     * must keep the same length and order.
     */
    private val tabTitles = arrayOf(
        R.string.cycle_publish_img,
        R.string.cycle_publish_video,
        R.string.cycle_product_long
    )
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private var pagerAdapter: ViewPager2Adapter? = null

    override fun initView() {
        // A nullable cast, so the screen also opens without a cycle extra; the same value,
        // possibly null, goes to both publish fragments.
        cycle = intent.getSerializableExtra("cycle") as CycleEntity?
        fragments.clear()
        fragments.add(CyclePublishFragment.newInstance("2", cycle))
        fragments.add(CyclePublishFragment.newInstance("1", cycle))
        fragments.add(CycleLongProductFragment())
        pagerAdapter = ViewPager2Adapter(
            supportFragmentManager,
            lifecycle,
            fragments
        )

        // With swiping disabled, changeTab is the only path between pages, so a swipe cannot skip
        // the unsaved-content check.
        mBinding.viewPager.isUserInputEnabled = false
        // The pager does not save or restore its own state, such as the current page.
        mBinding.viewPager.isSaveEnabled = false
        mBinding.viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER)
        mBinding.viewPager.adapter = pagerAdapter

        setupIndicator()
        setPublishEnabled(false)
    }

    override fun initListener() {
        mBinding.btnPublish.setOnClickListener {
            // Taps that isFastClick reports as too quick are dropped, so a double tap does not
            // call submit() twice.
            if (FastClickUtils.isFastClick())
                return@setOnClickListener
            (fragments[mBinding.viewPager.currentItem] as CyclePublishFragment).submit()
        }
        mBinding.ivClose.setOnClickListener {
            finish()
        }
    }

    /**
     * When disabled, the button is dimmed to half alpha as well as blocked, so its look and its
     * clickability change together.
     */
    fun setPublishEnabled(enabled: Boolean) {
        if (enabled) {
            mBinding.btnPublish.setAlpha(1f)
            mBinding.btnPublish.isEnabled = true
        } else {
            mBinding.btnPublish.setAlpha(0.5f)
            mBinding.btnPublish.isEnabled = false
        }
    }

    private fun setupIndicator() {
        val navigator = CommonNavigator(mContext)
        navigator.setAdapter(object : NavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): PagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = 2
                // dpf converts the dp values into float pixels for the line size.
                indicator.lineWidth = 15.dpf
                indicator.lineHeight = 3.dpf
                indicator.roundRadius = 10f
                indicator.setColors(
                    ContextCompat.getColor(this@CyclePublishActivity.mContext, R.color.bd82fc),
                    ContextCompat.getColor(this@CyclePublishActivity.mContext, R.color._9552dd)
                )
                return indicator
            }

            override fun getTitleView(context: Context, i: Int): PagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.setNormalColor(
                    ContextCompat.getColor(
                        this@CyclePublishActivity.mContext,
                        R.color.color_6
                    )
                )
                titleView.setSelectedColor(
                    ContextCompat.getColor(
                        this@CyclePublishActivity.mContext,
                        R.color.black
                    )
                )
                titleView.setText(tabTitles[i])
                titleView.textSize = 18f
                titleView.setTypeface(null, Typeface.NORMAL)
                // The click goes through changeTab instead of straight to the pager, so a page
                // with unsaved content can be confirmed first.
                titleView.setOnClickListener {
                    changeTab(i)
                }
                return titleView
            }
        })
        mBinding.magicIndicator.navigator = navigator
        // Read after the navigator is assigned to magicIndicator, and its padding is then zeroed.
        val titleContainer = navigator.getTitleContainer()!!
        titleContainer.setPadding(0, 0, 0, 0)
        // The binding makes the indicator follow the pager's page changes, including those made by
        // setCurrentItem in changeTab.
        ViewPager2Helper.bind(mBinding.magicIndicator, mBinding.viewPager)
    }

    private fun changeTab(index: Int) {
        val current: Fragment = fragments[mBinding.viewPager.currentItem]
        // Only CyclePublishFragment pages are checked, so leaving the long product page never
        // prompts.
        if (current is CyclePublishFragment) {
            if (current.hasUnsavedContent()) {
                // The reset, the publish disable and the page switch all happen inside the confirm
                // callback, so the page stays where it is unless the user confirms.
                CycleConfirmDialog(resources.getString(R.string.cycle_publish_clear)) {
                    current.reset()
                    setPublishEnabled(false)
                    // Passing false skips the scroll animation; the target page appears at once.
                    mBinding.viewPager.setCurrentItem(index, false)
                }.showDialog()
            } else {
                mBinding.viewPager.setCurrentItem(index, false)
            }
        } else {
            mBinding.viewPager.setCurrentItem(index, false)
        }
    }

}
