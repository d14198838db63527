/*
 * Shows a gift dialog's tab strip and swaps one fragment per tab into the page container. setup
 * stores the fragment manager and default gift, then builds tabs from GiftManager's menu, loading
 * the menu first when none is stored. Selecting a tab, including the first selection that
 * buildTabs makes, runs showTab. showTab looks up the tab id for that position, creates or reuses
 * the tab's fragment, attaches the gift-selection listener, clears any pick, commits the swap, and
 * reports the change to the menu listener. Fragments are cached by tab id, so a tab shown again
 * gets back the same instance.
 */
package com.lorvedor.module.livestudio.view.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.fragment.gift.BaseGiftFragment
import com.lorvedor.module.livestudio.fragment.gift.GiftListFragment
import com.lorvedor.module.livestudio.fragment.gift.GiftSelectionListener
import com.lorvedor.module.livestudio.fragment.gift.PackageListFragment
import com.lorvedor.module.livestudio.view.SeatChangeListener
import lib.common.base.gift.GiftManager

/**
 * The gift panel: one tab a gift menu entry and a last tab for the package. The menu listener
 * hears each tab change as (position, graffiti tab, package tab).
 */
class GiftPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Tab ids as used in tabIds and fragments. The package id is not a menu key; buildTabs appends
     * it after the menu entries.
     */
    companion object {
        /** Loaded with the gifts but never shown as a tab. */
        private const val HIDDEN_TAB_ID = 5
        /**
         * showTab reports the graffiti flag as true only for this id.
         */
        private const val GRAFFITI_TAB_ID = 8
        private const val PACKAGE_TAB_ID = -1
    }

    private val titleView: TextView
    private val tabLayout: TabLayout
    /**
     * Null until setup runs. Before then, showTab still creates the fragment but commits no
     * transaction.
     */
    private var fragmentManager: FragmentManager? = null
    private var defaultGiftId: Int? = null
    /**
     * Index equals TabLayout position, so tabIds[position] gives the tab id. The package id is
     * always last.
     */
    private val tabIds = ArrayList<Int>()
    /**
     * Kept across buildTabs. A tab id that was shown before reuses its old fragment after a
     * rebuild.
     */
    private val fragments = HashMap<Int, BaseGiftFragment<*>>()
    /**
     * Null until the first showTab. resetSelectedGift then finds no fragment and only notifies the
     * listener.
     */
    private var currentTabId: Int? = null
    private var menuListener: SeatChangeListener? = null
    private var selectionListener: GiftSelectionListener? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_gift_panel, this)
        titleView = findViewById(R.id.tv_gift_title)
        tabLayout = findViewById(R.id.tab_gift_menu)
        // Registered before any tab exists. Only onTabSelected does work, so re-tapping the
        // current tab does not reload it.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Builds the tabs from the stored gift menu, fetching it first when none is stored yet.
     */
    fun setup(fragmentManager: FragmentManager, showRecharge: Boolean, autoSend: Boolean, title: String?, defaultGiftId: Int?) {
        this.fragmentManager = fragmentManager
        this.defaultGiftId = defaultGiftId
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The init callback builds the tabs once the menu is fetched. With a stored menu, the tabs
        // are built at once.
        if (GiftManager.getGiftMenu(context).isEmpty()) GiftManager.init(context) { buildTabs() } else buildTabs()
    }

    private fun buildTabs() {
        // Both are cleared so that a second setup does not append duplicate tabs.
        tabIds.clear()
        tabLayout.removeAllTabs()
        val menu = GiftManager.getGiftMenu(context).filterKeys { it != HIDDEN_TAB_ID }
        // The tab holding the default gift. It is null when no gift's id matches defaultGiftId.
        val defaultTab = GiftManager.getGifts(context).firstOrNull { it.id == defaultGiftId }?.tabId
        menu.keys.forEach { tabIds.add(it) }
        // Appended after the menu keys so the package tab sits at the last position.
        tabIds.add(PACKAGE_TAB_ID)
        tabIds.forEach { id ->
            tabLayout.addTab(tabLayout.newTab().setText(menu[id] ?: context.getString(R.string.package_)), false)
        }
        // indexOf gives -1 for a null or unknown tab and is coerced to 0. Example: tabIds [1, 2,
        // 8, -1] with defaultTab 8 selects position 2; with defaultTab null it selects position 0.
        tabLayout.getTabAt(tabIds.indexOf(defaultTab).coerceAtLeast(0))?.select()
    }

    private fun showTab(position: Int) {
        val tabId = tabIds[position]
        currentTabId = tabId
        // New fragments are made once per tab id. The package tab gets PackageListFragment; the
        // others get a GiftListFragment for that tab and the default gift.
        val fragment = fragments.getOrPut(tabId) {
            if (tabId == PACKAGE_TAB_ID) PackageListFragment() else GiftListFragment.newInstance(tabId, defaultGiftId)
        }
        // The listener is attached before it is told of the cleared selection. Each newly shown
        // tab therefore starts with no gift picked.
        selectionListener?.let { fragment.setOnGiftSelectedListener(it) }
        selectionListener?.onSelectionCleared()
        (fragment as? GiftListFragment)?.clearSelection()
        // commitAllowingStateLoss lets the swap run even after the host's state has been saved,
        // instead of throwing.
        fragmentManager?.beginTransaction()?.replace(R.id.fl_gift_pages, fragment as Fragment)?.commitAllowingStateLoss()
        // position is the TabLayout index; the two flags come from the tab id.
        menuListener?.onSeatChanged(position, tabId == GRAFFITI_TAB_ID, tabId == PACKAGE_TAB_ID)
    }

    fun setOnGiftMenuSelectedListener(listener: SeatChangeListener) {
        menuListener = listener
    }

    fun setOnGiftSelectedListener(listener: GiftSelectionListener) {
        selectionListener = listener
        // Fragments already created get the listener here. Fragments created later get it in
        // showTab.
        fragments.values.forEach { it.setOnGiftSelectedListener(listener) }
    }

    fun refreshPackageList() {
        // Does nothing until the package tab has been shown once and its fragment exists.
        fragments[PACKAGE_TAB_ID]?.loadData()
    }

    /**
     * Drops the pick on the showing tab.
     */
    fun resetSelectedGift() {
        (fragments[currentTabId] as? GiftListFragment)?.clearSelection()
        // Fires even when the showing tab is the package tab, which has no selection to clear.
        selectionListener?.onSelectionCleared()
    }
}
