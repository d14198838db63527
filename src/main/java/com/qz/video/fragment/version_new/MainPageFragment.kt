/*
 * Sets up the home page's tab pager and decides when to show the VIP guide dialog. Tabs come from
 * a filtered home menu, with a single recommend tab when the filter leaves nothing. EventBus
 * message 31 adds or removes the private tab and may collapse the tabs to a single hot tab.
 * Message 32 selects the hot tab. The VIP dialog can appear on a page change when the
 * quality-video tab is selected, or in onStart once a bus event has allowed it and the current tab
 * is hot or recommend.
 */
package com.qz.video.fragment.version_new

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brivatix.common.util.LogUtil
import com.brivatix.ui.layout_dsl.dp2px
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.bean.FragmentEntry
import com.talteren.network.bean.SecondMenuType
import com.qz.video.app.YZBApplication
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.dialog.HomeOpenVipDialog
import com.qz.video.utils.ThemeUtils
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.well.model.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainPageFragment : BaseMainFragment() {
    private var isVipEnabled = false
    private var defaultTabIndex = 2

    /**
     *
     * 是否允许弹出VIP会员弹框
     */
    private var isVipDialogAllowed = false

    /**
     * Runs from onStart and needs isVipDialogAllowed, which only enableVipDialog sets and nothing
     * here resets. So after the first bus event, every later start checks the conditions again.
     * All of these must hold: the hot or recommend tab is current, the theme allows the dialog,
     * the VIP config is non-empty and the local guide flag is set. Exceptions are printed and
     * swallowed.
     */
    private fun showVipDialogIfNeeded() {
        if (!isVipDialogAllowed) return
        try {
            if ((pagerAdapter.isType(mViewPager.getCurrentItem(), SecondMenuType.HOT) || pagerAdapter.isType(mViewPager.getCurrentItem(), SecondMenuType.RECOMMEND)) && ThemeUtils.canShowVipDialog() && !TextUtils.isEmpty(AppConfig.getVipConfig()) && AppLocalConfig.shouldShowVipGuideDialog()) {
                HomeOpenVipDialog().show(childFragmentManager, HomeOpenVipDialog::class.java.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun enableVipDialog() {
        isVipDialogAllowed = true
    }

    /**
     * The boolean payload is ignored, and any event on the bus key enables the dialog.
     */
    private fun onGoVipDialogEvent(b: Boolean?) {
        enableVipDialog()
    }

    private fun hasPrivateOrAttentionTab(): Boolean {
        return pagerAdapter.hasType(SecondMenuType.PRIVATE) || pagerAdapter.hasType(SecondMenuType.ATTENTION_PRIVATE)
    }

    private fun hasPrivateTab(): Boolean {
        return pagerAdapter.hasType(SecondMenuType.PRIVATE)
    }

    private fun getPrivateTabIndex(): Int {
        return pagerAdapter.indexOfType(SecondMenuType.PRIVATE)
    }

    /**
     * Called on each page change. Besides the quality-video tab and the config checks, it needs an
     * indicator scroll bar size above 1.
     */
    fun showGoVipDialog() {
        // The description of the current tab is built but not used further
        "goVipDialog  " + pagerAdapter.getEntry(mViewPager.getCurrentItem())?.secondMenuType
        if (isQualityVideoSelected && ThemeUtils.canShowVipDialog() && !TextUtils.isEmpty(AppConfig.getVipConfig()) && mMagicIndicator.getScrollBarSize() > 1 && AppLocalConfig.shouldShowVipGuideDialog()) {
            HomeOpenVipDialog().show(childFragmentManager, HomeOpenVipDialog::class.java.getName())
        }
    }

    val isQualityVideoSelected: Boolean
        get() = pagerAdapter.isType(mViewPager.getCurrentItem(), SecondMenuType.QUALITY_VIDEO)

    val isPrivateTabSelected: Boolean
        get() = pagerAdapter.isType(mViewPager.getCurrentItem(), SecondMenuType.PRIVATE)

    fun selectTrendsTab() {
        val l = pagerAdapter.indexOfType(SecondMenuType.TRENDS)
        if (l != -1) {
            mViewPager.setCurrentItem(l)
        }
    }

    fun selectHotTab() {
        val l = pagerAdapter.indexOfType(SecondMenuType.HOT)
        if (l != -1) {
            mViewPager.setCurrentItem(l)
        }
    }

    /**
     * The fallback keeps at least one tab in the pager when the filtered menu is empty.
     */
    override fun getDefaultMenu(): List<FragmentEntry> {
        val fragmentMap = filterMenu(homeMenu)
        if (fragmentMap.size == 0) {
            fragmentMap.add(FragmentEntry()
                    .setTitle("推荐")
                    .setSecondMenuType(SecondMenuType.RECOMMEND.type)
            )
        }
        return fragmentMap
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        showGoVipDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isVipEnabled is read once here and read again on each message 31.
        pageType = 0
        isVipEnabled = YZBApplication.getInstance().isMiLiaoEnabled
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage?) {
        // Messages are ignored unless the fragment is added.
        if (isAdded && null != message) {
            if (31 == message.getWhat()) {
                isVipEnabled = YZBApplication.getInstance().isMiLiaoEnabled
                val hasPrivateType = hasPrivateOrAttentionTab()
                // The private tab goes in at index 2 only when there are at least three tabs. An
                // ATTENTION_PRIVATE tab alone makes hasPrivateType true, so nothing is added, and
                // when disabled the private index lookup finds no PRIVATE tab, so the negative
                // index is skipped.
                if (isVipEnabled && !hasPrivateType) {
                    // 显示私密Tab
                    if (pagerAdapter.getTabCount() >= 3 && !hasPrivateTab()) {
                        pagerAdapter.addTab(SecondMenuType.PRIVATE, getString(R.string.timeline_item_title_private), 2)
                    }
                } else if (!isVipEnabled && hasPrivateType) {
                    // 移除私密Tab
                    val tabIndex = getPrivateTabIndex()
                    if (tabIndex >= 0) {
                        pagerAdapter.remove(tabIndex)
                    }
                }
                // With home video enabled and more than one tab, tabs are removed from index 0
                // until none remain and a single HOT tab is added. Because this runs after the
                // private-tab change, it overrides that change.
                if (pagerAdapter != null && YZBApplication.getInstance().isHomeVideoEnabled && pagerAdapter.getTabCount() > 1) {
                    while (pagerAdapter.getTabCount() > 0) {
                        pagerAdapter.remove(0)
                    }
                    pagerAdapter.addTab(SecondMenuType.HOT, getString(R.string.timeline_item_title_now), 0)
                }
                // The indicator's navigator is told the tab set changed so that the titles redraw.
                if (null != mMagicIndicator && null != mMagicIndicator.getNavigator()) {
                    mMagicIndicator.getNavigator().notifyDataSetChanged()
                }
            }
            if (32 == message.getWhat()) {
                if (YZBApplication.getInstance().isHomeVideoEnabled) {
                    defaultTabIndex = 0
                }
                selectHotTab()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A tab index from 0 to 2 passed in the activity intent selects that page once. The extra
        // is then reset to -1 so later starts do not select it again. Other values, including the
        // default -1, are ignored.
        val titleState = mActivity.getIntent().getIntExtra("extra_tab_title_state", -1)
        LogUtil.log("lytest", "titleState = $titleState")
        if (titleState in 0..2) {
            selectPage(titleState)
            mActivity.getIntent().putExtra("extra_tab_title_state", -1)
        }

        showVipDialogIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is checked first because the view can be created again, and EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mSearchView.setVisibility(View.GONE)
        home_page_head.setVisibility(View.VISIBLE)

        mHomePageTitleBkgRl.setPadding(0, 0, 0, dp2px(6))
    }

    override fun initData() {
        super.initData()
        // Observed with viewLifecycleOwner, so each new view adds its own observer, which is
        // removed when that view is destroyed.
        LiveDataBusX.get().with("GO_VIP_DIALOG_FROM_MEDIA", Boolean::class.java).observe(viewLifecycleOwner) { onGoVipDialogEvent(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
