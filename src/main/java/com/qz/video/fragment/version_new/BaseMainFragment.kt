/*
 * Base for home tabs that show a pager of second-level menu pages under a title bar with a search
 * view and a tab indicator. onViewCreated finds the views and builds the pager adapter from the
 * subclass's default menu. It then ties the indicator's titles to the pager, forwards page changes
 * to onPageChanged, calls initData and starts auto sign-in. Tabs can later be inserted or removed
 * through the adapter's addTab and remove, which rebuild every page because getItemPosition
 * answers POSITION_NONE. homeMenu reads the menu kept in preferences, and filterMenu narrows a
 * menu to types SecondMenuType lists.
 */
package com.qz.video.fragment.version_new

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.gson.reflect.TypeToken
import com.lorvedor.module.livestudio.model.SignViewModel
import com.talteren.bridge.magicindicator.QzIndigator
import com.talteren.bridge.magicindicator.ScaleTransitionPagerTitleView
import com.talteren.bridge.magicindicator.ViewPagerHelper
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.FragmentEntry
import com.talteren.network.bean.SecondMenuType
import com.talteren.network.zeus.GsonUtil
import com.qz.video.fragment.youshou.YSAttentionFragment
import com.well.model.R
import lib.core.base.prefs.AppPreferences
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A home tab made of second-level menu pages in a pager, with a title bar (search, indicator) above.
 */
abstract class BaseMainFragment : Fragment() {
    /**
     * Set in onAttach, so it can be used before any view exists.
     */
    protected lateinit var mActivity: FragmentActivity
    protected var pageType = 0
    protected lateinit var mViewPager: ViewPager
    protected lateinit var mMagicIndicator: MagicIndicator
    protected lateinit var mSearchView: View
    protected lateinit var home_page_head: View
    protected lateinit var mHomePageTitleBkgRl: View
    /**
     * Created in onViewCreated. Reading it before then throws, because it is lateinit.
     */
    protected lateinit var pagerAdapter: MenuPagerAdapter

    /** The home menu as the server's config last gave it (key_home_menu), empty before any. */
    protected val homeMenu: List<FragmentEntry>
        get() = GsonUtil.fromJson(
            AppPreferences.getInstance().getString(KEY_HOME_MENU),
            object : TypeToken<List<FragmentEntry>>() {}.type
        ) ?: emptyList()

    /** The tabs this page starts with. */
    abstract fun getDefaultMenu(): List<FragmentEntry>

    /** Only the entries of menu types this version knows. */
    protected fun filterMenu(menu: List<FragmentEntry>): MutableList<FragmentEntry> =
        menu.filter { entry -> SecondMenuType.values().any { it.type == entry.secondMenuType } }.toMutableList()

    /**
     * Called with the new index each time the pager selects another page. It does nothing by
     * default.
     */
    open fun onPageChanged(position: Int) {}

    /**
     * Runs at the end of view setup: after the pager and indicator are bound, and before auto
     * sign-in.
     */
    open fun initData() {}

    /**
     * Needs the view created. ViewPager clamps an index outside the menu to the first or last
     * page.
     */
    fun selectPage(index: Int) {
        mViewPager.currentItem = index
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_base_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager = view.findViewById(R.id.main_view_pager)
        mMagicIndicator = view.findViewById(R.id.main_magic_indicator)
        mSearchView = view.findViewById(R.id.main_search_view)
        home_page_head = view.findViewById(R.id.home_page_head)
        mHomePageTitleBkgRl = view.findViewById(R.id.home_page_title_bkg_rl)
        // toMutableList makes a copy, so addTab and remove change the adapter's own list and not
        // the subclass's default menu.
        pagerAdapter = MenuPagerAdapter(childFragmentManager, getDefaultMenu().toMutableList())
        mViewPager.adapter = pagerAdapter
        // Must follow the pager adapter's creation, because the navigator reads that adapter's
        // count and titles.
        mMagicIndicator.navigator = titleNavigator()
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
        initData()
        // The hint view keeps the visibility the layout gives it unless sign-in succeeds and the
        // flag allows it.
        autoSignIn(view.findViewById(R.id.layout_auto_sign_success))
    }

    /** The menu's titles as the pager adapter has them, a tap selecting that page. */
    private fun titleNavigator() = CommonNavigator(mActivity).apply {
        // Count and titles are read from pagerAdapter when the navigator asks, so title i matches
        // page i.
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = pagerAdapter.count

            override fun getIndicator(context: Context): IPagerIndicator = QzIndigator(context)

            override fun getTitleView(context: Context, index: Int): IPagerTitleView = ScaleTransitionPagerTitleView(context).apply {
                text = pagerAdapter.getPageTitle(index)
                textSize = 18f
                normalColor = Color.parseColor("#666666")
                selectedColor = Color.parseColor("#333333")
                // A tap on title i selects page i in the pager.
                setOnClickListener { mViewPager.currentItem = index }
            }
        }
    }

    /** Signs today in when the server says it is not yet, and shows the hint the first time for the account. */
    private fun autoSignIn(hint: View) {
        // Scoped to this fragment, so the model lives as long as this fragment's ViewModel store.
        val model = ViewModelProvider(this).get(SignViewModel::class.java)
        // A null info, or a day already signed, does nothing more. Only an unsigned day leads to
        // signIn.
        model.fetchSignInfo { info ->
            if (info != null && !info.signed) {
                model.signIn(1) {
                    // The hint becomes visible only when consumeAutoSignRewardDialogFlag returns
                    // true. Otherwise it stays as it was.
                    if (AppLocalConfig.consumeAutoSignRewardDialogFlag()) hint.visibility = View.VISIBLE
                }
            }
        }
    }

    /** The pages of the second-level menu, one per entry; tabs can be added and removed. */
    class MenuPagerAdapter(fm: FragmentManager, private val entries: MutableList<FragmentEntry>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = entries.size

        /**
         * The five listed types each get their own list fragment. Any other type gets a
         * MenuPageFragment carrying the entry's title and type. Each call makes a new fragment.
         */
        override fun getItem(position: Int): Fragment = when (entries[position].secondMenuType) {
            SecondMenuType.ATTENTION.type -> YSAttentionFragment()
            SecondMenuType.HOT.type -> HotVideoFragment.newInstance()
            SecondMenuType.RECOMMEND.type -> VideoRecommendFragment.newInstance()
            SecondMenuType.PLAY_BACK.type -> PlayBackVideoListFragment.newInstance()
            SecondMenuType.QUALITY_VIDEO.type -> PlayBackQualityVideoListFragment.newInstance()
            else -> MenuPageFragment.newInstance(entries[position])
        }

        /**
         * May be null when the entry has no title.
         */
        override fun getPageTitle(position: Int): CharSequence? = entries[position].title

        /**
         * Answering POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
         * pages. An insert or removal therefore never leaves a page at a stale position.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        fun getTabCount(): Int = entries.size

        /**
         * Null for an index outside the list, instead of throwing.
         */
        fun getEntry(position: Int): FragmentEntry? = entries.getOrNull(position)

        /**
         * False for an out-of-range position, because a null entry never equals a type value.
         */
        fun isType(position: Int, type: SecondMenuType): Boolean = getEntry(position)?.secondMenuType == type.type

        fun hasType(type: SecondMenuType): Boolean = indexOfType(type) != -1

        /**
         * -1 when no entry has the type. When several do, the first index.
         */
        fun indexOfType(type: SecondMenuType): Int = entries.indexOfFirst { it.secondMenuType == type.type }

        /**
         * index may run from 0 to the size. Index 0 on [Hot, Recommend] gives [new, Hot,
         * Recommend]. Outside that range, add throws IndexOutOfBoundsException.
         */
        fun addTab(type: SecondMenuType, title: String, index: Int) {
            entries.add(index, FragmentEntry().setTitle(title).setSecondMenuType(type.type))
            notifyDataSetChanged()
        }

        fun remove(index: Int) {
            // Throws IndexOutOfBoundsException for an index outside the list, before any notify.
            entries.removeAt(index)
            notifyDataSetChanged()
        }
    }

    /** One page of the second-level menu: its title until its list is loaded. */
    class MenuPageFragment : Fragment() {
        /**
         * Without arguments the text stays empty.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = arguments?.getString(ARG_TITLE) }

        companion object {
            private const val ARG_TITLE = "title"
            private const val ARG_TYPE = "second_menu_type"

            fun newInstance(entry: FragmentEntry) = MenuPageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, entry.title)
                    putInt(ARG_TYPE, entry.secondMenuType)
                }
            }
        }
    }

    companion object {
        /**
         * Preferences key under which homeMenu reads the menu as JSON.
         */
        const val KEY_HOME_MENU = "key_home_menu"
    }
}
