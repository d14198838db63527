/*
 * Builds a follow screen with three parts: a horizontal strip of recommended accounts, a two-tab
 * pager of YSTabAttentionLivingFragment pages, and a grid of suggested names to follow, all fed by
 * YSAttentionModel. onViewCreated builds the views before it registers three LiveData observers
 * and makes the first recommend request, because every callback reaches its widgets through
 * requireView. Recommend results switch between the strip and an empty panel, and a non-empty
 * result sets hasAttention. Suggestion results fill the grid and store the next page cursor. A
 * follow result clears that cursor and reloads the recommend list, and the page, isChanging and
 * hasAttention fields carry state between these callbacks.
 */
package com.qz.video.fragment.youshou

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidkun.xtablayout.XTabLayout
import com.lorvedor.module.livestudio.LiveStudioManager
import com.talteren.network.bean.AttentionEntity
import com.talteren.network.bean.AttentionEntityArray
import com.qz.video.adapter.RecommendAttentionFootheelsAdapter
import com.qz.video.adapter.AttentionNameAdapter
import com.qz.video.adapter.base_adapter.CommonFragmentPagerAdapter
import com.qz.video.base.BaseFragment
import com.qz.video.fragment.youshou.viewmodel.YSAttentionModel
import com.qz.video.utils.ThemeUtils
import com.qz.video.utils.UserViewUtils
import com.qz.video.view.NoSlideViewPager
import com.well.model.R

/**
 * 描述：关注主页面
 */
class YSAttentionFragment : BaseFragment() {
    /**
     * onRecommendLoaded refills this list in place and then notifies the adapter it was passed to
     * in setupViews.
     */
    private var recommendList: ArrayList<AttentionEntity> = ArrayList()
    /**
     * Holds the suggestions from the latest page only, each marked checked on arrival, and is then
     * handed to nameAdapter.
     */
    private val attentionList = ArrayList<AttentionEntity>()
    private var nameAdapter: AttentionNameAdapter? = null
    private var recommendAdapter: RecommendAttentionFootheelsAdapter? = null
    private var pagerAdapter: CommonFragmentPagerAdapter? = null
    /**
     * Page cursor sent with model.loadAttentionList and taken from entity.next. It is reset to 0
     * by the close button, by a follow result, and by a short page while isChanging is set.
     */
    private var page = 0
    /**
     * Set by the change button. While it is true, a page with fewer than 9 entries resets page to
     * 0, so the next change starts again from the first page.
     */
    private var isChanging = false
    /**
     * Becomes true on a non-empty recommend result or any follow result. It chooses the suggestion
     * title and whether the close icon is shown.
     */
    private var hasAttention = false

    /**
     * The provider is scoped to this fragment, so the model is created on first access and is then
     * reused for later views of the same fragment instance.
     */
    private val modelLazy = lazy {
        ViewModelProvider(this).get(YSAttentionModel::class.java)
    }

    private val model: YSAttentionModel by modelLazy

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_attention_ys,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // The observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed and their requireView calls never run without a view.
        model.getRecommendData().observe(viewLifecycleOwner) { entity -> onRecommendLoaded(entity) }
        model.getAttentionData().observe(viewLifecycleOwner) { entity -> onAttentionLoaded(entity) }
        model.getAttentionResult().observe(viewLifecycleOwner) { changed -> onAttentionChanged(changed) }
        // The first load requests only the recommend list, with no dialog. The suggestion grid
        // waits for a header click or the change button.
        loadAttentionList(false)
    }

    fun setupViews() {
        recommendAdapter =
            RecommendAttentionFootheelsAdapter(recommendList, { entity ->
                onNameFollow(entity)
            }, { entity ->
                onLivingClick(entity)
            })
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view).adapter = recommendAdapter

        context?.resources?.getColor(R.color.color_3)?.let {
            requireView().findViewById<TextView>(R.id.tv_header_title).setTextColor(
                it
            )
        }

        context?.resources?.getColor(R.color.color_9)?.let {
            requireView().findViewById<TextView>(R.id.header_attention).setTextColor(
                it
            )
        }

        pagerAdapter = CommonFragmentPagerAdapter(childFragmentManager)
        // A limit of 2 keeps both tab pages alive while switching.
        requireView().findViewById<NoSlideViewPager>(R.id.attention_pager).offscreenPageLimit = 2
        requireView().findViewById<NoSlideViewPager>(R.id.attention_pager).adapter = pagerAdapter
        requireView().findViewById<NoSlideViewPager>(R.id.attention_pager).currentItem = 0
        // Index 0 is newInstance(false) and index 1 is newInstance(true), and the tab order
        // follows the order of these addFragment calls.
        pagerAdapter?.addFragment(
            getString(R.string.is_not_start_living),
            YSTabAttentionLivingFragment.newInstance(false)
        )
        pagerAdapter?.addFragment(
            getString(R.string.start_living),
            YSTabAttentionLivingFragment.newInstance(true)
        )
        // This runs after both addFragment calls, so the tab layout is told a count of 2.
        pagerAdapter?.let {
            requireView().findViewById<XTabLayout>(R.id.attention_tab).setxTabDisplayNum(it.count)
        }
        requireView().findViewById<XTabLayout>(R.id.attention_tab).setupWithViewPager(requireView().findViewById<NoSlideViewPager>(R.id.attention_pager))
        requireView().findViewById<TextView>(R.id.header_attention).setOnClickListener { onHeaderAttentionClick() }
        // The item callback only restyles the add button and does not change the selection itself.
        nameAdapter = AttentionNameAdapter(mContext) { onNameEntityClick() }
        requireView().findViewById<GridView>(R.id.attention_list).adapter = nameAdapter
        bindClickListeners()
    }

    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.attention_iv_close).setOnClickListener { onCloseClick() }
        requireView().findViewById<TextView>(R.id.attention_change).setOnClickListener { onChangeClick() }
        requireView().findViewById<TextView>(R.id.attention_btn_add).setOnClickListener { onAddClick() }
        requireView().findViewById<LinearLayout>(R.id.ll_ys_empty).setOnClickListener { onEmptyClick() }
    }

    private fun onCloseClick() {
        // Hiding the panel also rewinds the cursor, so the next suggestion request starts at the
        // first page.
        requireView().findViewById<LinearLayout>(R.id.pull_attention).visibility = View.GONE
        page = 0
    }

    private fun onChangeClick() {
        isChanging = true
        context?.let {
            model.loadAttentionList(it, page)
        }
    }

    private fun onAddClick() {
        // A null selection skips the follow. Otherwise the selected-names string is passed
        // unchanged as the name to follow.
        nameAdapter?.getSelectedNames()?.let { followByName(it) }
    }

    private fun onEmptyClick() {
        loadAttentionList(true)
    }

    private fun followByName(name: String) {
        showLoadingDialog("", true, true)
        val ctx = context ?: return
        // The loading dialog shown above is dismissed only in the callback given to
        // model.attention.
        model.attention(ctx, name) { dismissLoadingDialog() }
    }

    private fun onNameEntityClick() {
        if (!TextUtils.isEmpty(nameAdapter?.getSelectedNames())) {
            requireView().findViewById<TextView>(R.id.attention_btn_add).background =
                ContextCompat.getDrawable(mContext, R.drawable.btn_attention_green_ys)
        }
    }

    private fun onNameFollow(entity: AttentionEntity) {
        // A null name is sent as an empty string.
        followByName(entity.name ?: "")
    }

    private fun onLivingClick(entity: AttentionEntity) {
        // Opens the live room only when living is present, status is 1 and permission is 0 or 7.
        // For example, status 1 with permission 3 opens the user center instead.
        if (entity.living != null && entity.living?.status == 1 && (entity.living?.permission == 0 || entity.living?.permission == 7))
            LiveStudioManager.startWatchLive(requireActivity(), entity.living?.vid ?: "")
        else
            UserViewUtils.openUserCenter(context, entity.name)
    }

    private fun onHeaderAttentionClick() {
        // Makes the same request as the change button, but leaves isChanging unchanged.
        context?.let {
            model.loadAttentionList(it, page)
        }
    }

    private fun onRecommendLoaded(entity: AttentionEntityArray?) {
        // Dismisses a dialog shown by loadAttentionList(true), so the empty-panel retry does not
        // leave a spinner.
        dismissLoadingDialog()
        // A null list or an empty list hides the header and the strip and shows the empty panel,
        // which reloads with a dialog when tapped. hasAttention is not cleared here.
        if (entity == null || entity.list == null || entity.list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_head_attention).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view).visibility = View.GONE
            if (ThemeUtils.isYsTheme()) {
                requireView().findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.ic_empty_ys)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_ys_empty).visibility = View.VISIBLE
        } else {
            hasAttention = true
            recommendList.clear()
            recommendList.addAll(entity.list)
            recommendAdapter?.notifyDataSetChanged()
            requireView().findViewById<LinearLayout>(R.id.ll_head_attention).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recommend_recycler_view).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_ys_empty).visibility = View.GONE
        }
    }

    private fun onAttentionLoaded(entity: AttentionEntityArray?) {
        // A null or empty suggestion page returns early, so the grid and the panel keep their
        // previous state.
        if (entity == null || entity.list.isNullOrEmpty()) return
        attentionList.clear()
        // Every suggestion starts checked, so the add button follows all of them unless the user
        // unchecks some.
        entity.list.forEach { it.setCheck(true); attentionList.add(it) }
        // The next request continues from the cursor returned by this page.
        page = entity.next
        requireView().findViewById<LinearLayout>(R.id.pull_attention).visibility = View.VISIBLE
        if (attentionList.isNotEmpty()) {
            if (hasAttention) requireView().findViewById<ImageView>(R.id.attention_iv_close).visibility = View.VISIBLE
            else requireView().findViewById<ImageView>(R.id.attention_iv_close).visibility = View.GONE
        } else requireView().findViewById<LinearLayout>(R.id.pull_attention).visibility = View.GONE

        nameAdapter?.setList(attentionList)
        // The add button turns green only while at least one name is selected.
        if (!TextUtils.isEmpty(nameAdapter?.getSelectedNames())) {
            requireView().findViewById<TextView>(R.id.attention_btn_add).background =
                ContextCompat.getDrawable(mContext, R.drawable.btn_user_center_bottom_green_ys)
        }
        updateTitle()
        // A count of 9 or more shows the change button. A count of 7 or 8 hides it and hides the
        // no-more icon, while a count of 5 hides it and shows the icon.
        if (entity.count < 9) {
            if (isChanging) page = 0
            requireView().findViewById<TextView>(R.id.attention_change).visibility = View.GONE
            if (entity.count <= 6) requireView().findViewById<ImageView>(R.id.attention_no_more).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.attention_change).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.attention_no_more).visibility = View.GONE
        }
    }

    private fun onAttentionChanged(changed: Boolean?) {
        // The Boolean value is ignored. Any emission hides the panel, marks hasAttention, rewinds
        // the cursor and refreshes the recommend strip.
        requireView().findViewById<ImageView>(R.id.attention_iv_close).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.pull_attention).visibility = View.GONE
        hasAttention = true
        page = 0

        loadAttentionList(false)
    }

    private fun updateTitle() {
        if (!hasAttention) requireView().findViewById<TextView>(R.id.attention_tv_title).setText(R.string.not_attention)
        else requireView().findViewById<TextView>(R.id.attention_tv_title).setText(R.string.more_recommend)
    }

    /**
     * Fetches only the recommend list. When withDialog is true, the dialog is closed again in
     * onRecommendLoaded.
     */
    fun loadAttentionList(withDialog: Boolean) {
        if (withDialog)
            showLoadingDialog("", true, true)
        context?.let {
            model.loadRecommendList(it)
        }
    }
}
