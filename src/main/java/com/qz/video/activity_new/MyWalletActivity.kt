/*
 * Wallet screen with two pages, coins and diamonds, each a fragment in a ViewPager2 under a
 * MagicIndicator tab bar. initView builds the fragment list and the adapter, then calls
 * setupIndicator. setupIndicator makes one title per entry in titleResIds and binds the bar to the
 * pager. The page index ties the two together: title i opens fragment i, so titleResIds and
 * fragments must keep the same order and length. Swiping is off, so the titles are the only way to
 * change page.
 */
package com.qz.video.activity_new

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brivatix.ui.layout_dsl.dp2px
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talteren.bridge.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator as PagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView as PagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import com.gartelor.tree.databinding.ActivityWalletMineBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.adapter.ViewPager2Adapter
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.qz.video.fragment.version_new.WalletCoinFragment
import com.qz.video.fragment.version_new.WalletDiamondFragment
import com.well.model.R

/**
 * 钱包
 */
class MyWalletActivity : BaseActivity<BaseViewModel, ActivityWalletMineBinding>() {

    /**
     * The order matches the fragments added in initView: the coin title first, diamonds second.
     */
    private val titleResIds = arrayOf(
        R.string.default_coin_amount_get, R.string.diamonds
    )

    private val fragments = arrayListOf<Fragment>()

    private var pagerAdapter: ViewPager2Adapter? = null


    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : NavigatorAdapter() {

            // The tab count comes from the titles, not from the fragment list, so the two must
            // stay the same size.
            override fun getCount(): Int {
                return titleResIds.size
            }

            // Sizes are converted from dp, so on a 3x screen the line is 45 by 9 px.
            override fun getIndicator(context: Context): PagerIndicator? {
                return LinePagerIndicator(context).apply {
                    mode = 2
                    lineWidth = dp2px(15).toFloat()
                    lineHeight = dp2px(3).toFloat()
                    roundRadius = 10F
                    setColors(
                        ContextCompat.getColor(mContext, R.color.bd82fc), ContextCompat.getColor(
                            mContext, R.color._9552dd
                        )
                    )
                }
            }

            override fun getTitleView(context: Context, index: Int): PagerTitleView {
                val commonPagerTitle = SimplePagerTitleView(context).apply {
                    normalColor = ContextCompat.getColor(mContext, R.color.color_6)
                    selectedColor = ContextCompat.getColor(mContext, R.color.text_black)
                    setText(titleResIds[index])
                    textSize = 15f
                    setTypeface(null, Typeface.NORMAL)
                    // Jumps straight to the page without the scroll animation.
                    setOnClickListener {
                        mBinding.viewPager.setCurrentItem(index, false)
                    }
                }
                return commonPagerTitle
            }
        }
        // Adjust mode spreads the two titles across the full bar width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        mBinding.magicIndicator.navigator = commonNavigator
        // titleContainer is created once the navigator is attached to the indicator, so this must
        // follow the assignment above or the !! would throw.
        commonNavigator.titleContainer!!.setPadding(0, 0, 0, 0)

        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)

    }

    override fun initListener() {
        mBinding.customToolBar.setOnLeftButtonClickListener {
            finish()
        }
    }

    override fun initView() {
        // Clearing first keeps a second initView call from adding duplicate pages.
        fragments.clear()
        fragments.add(WalletCoinFragment())
        fragments.add(WalletDiamondFragment())

        pagerAdapter = ViewPager2Adapter(supportFragmentManager, lifecycle, fragments)
        // With user input disabled, swipes do nothing, and only title clicks move the pager.
        mBinding.viewPager.isUserInputEnabled = false
        // With saving off, the pager does not save or restore its own state.
        mBinding.viewPager.isSaveEnabled = false
        mBinding.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.viewPager.adapter = pagerAdapter
        setupIndicator()
    }
}
