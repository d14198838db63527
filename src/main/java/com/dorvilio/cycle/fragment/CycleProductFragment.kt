/*
 * Shows a paged, two-column staggered feed of cycle posts, chosen by list type, topic and user,
 * and lets the user open, star, comment on, follow, delete or open the topic of a post. Arguments
 * are read in initView, then initData requests the first page through the view model. observeData
 * applies the results: it replaces or appends pages based on pageIndex, and it patches single
 * rows. Click handlers record selectedPosition before starting a star, follow or delete request,
 * because the result observers apply each result to the row at that index.
 */
package com.dorvilio.cycle.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.brivatix.commen.util.FastClickUtils
import com.brivatix.common.util.GridUtils
import com.brivatix.ui.layout_dsl.dp
import com.brivatix.ui.view.SimpleDividerDecoration
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService
import com.talteren.network.AppConfig
import com.talteren.network.bean.cycle.CycleBasePageEntity
import com.talteren.network.bean.cycle.CycleDetailEntity
import com.talteren.network.model.CycleModel
import com.talteren.network.router.RouterApi
import com.dorvilio.cycle.activity.CycleHomeActivity
import com.dorvilio.cycle.activity.CycleImageBrowseActivity
import com.dorvilio.cycle.activity.CyclePublishActivity
import com.dorvilio.cycle.activity.CycleVideoBrowseActivity
import com.dorvilio.cycle.adapter.CycleProductAdapter
import com.dorvilio.cycle.dialog.CycleCommentDialog
import com.dorvilio.cycle.dialog.CycleConfirmDialog
import com.dorvilio.cycle.dialog.CycleMenuDialog
import com.dorvilio.cycle.dialog.CycleSecurityDialog
import com.obtavo.cycle.R
import com.obtavo.cycle.databinding.FragmentCycleClassBinding
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.lang.reflect.Method

class CycleProductFragment :
    BaseFragment<CycleModel, FragmentCycleClassBinding>() {
    companion object {

        fun newInstance(
            type: Int = 0,
            topic: Int = 0,
            userId: String = ""
        ) =
            CycleProductFragment().apply {
                // The Bundle must exist before the setters run, since each setter writes into
                // arguments only when it is non-null; initView later reads these values back from
                // the Bundle.
                arguments = Bundle()
                setListType(type)
                setTopicId(topic)
                setUserId(userId)
            }
    }

    /**
     * Zero means the first page. The list observer checks this value to choose between replacing
     * the whole list and appending to it.
     */
    private var pageIndex = 0
    /**
     * Selects the request in requestData: 0 all products, 1 followed, 2 topic hot, 3 topic new, 4
     * one user's products. Values 2 to 4 also add a bottom margin.
     */
    private var listType = 0
    private var topicId = 0
    private var useGrid = false
    private var dividerDecoration: SimpleDividerDecoration? = null
    private var adapter: CycleProductAdapter? = null
    /**
     * Set by every item and child click. The star, follow, delete and comment callbacks later act
     * on this index, not on the position passed to the handler.
     */
    private var selectedPosition = 0
    /**
     * Both reflected methods are looked up once in setupRecyclerScroll and kept here for reuse on
     * each scroll event.
     */
    private var checkForGapsMethod: Method? = null
    private var markItemDecorInsetsDirtyMethod: Method? = null

    // Calls hidden RecyclerView internals via reflection so the staggered grid closes gaps while scrolling
    private fun setupRecyclerScroll() {
        checkForGapsMethod = StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps");
        checkForGapsMethod?.isAccessible = true;
        markItemDecorInsetsDirtyMethod = RecyclerView::class.java.getDeclaredMethod("markItemDecorInsetsDirty")
        markItemDecorInsetsDirtyMethod?.isAccessible = true;
        // With no item animator, rows are not animated when payload updates change their height in
        // the staggered layout.
        mBinding.rvCycle.itemAnimator = null
        mBinding.rvCycle
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The reflected call returns a Boolean, and the cast relies on the layout
                    // manager being a StaggeredGridLayoutManager, which initView sets.
                    val isGap =
                        checkForGapsMethod?.invoke(mBinding.rvCycle.layoutManager) as Boolean
                    if (isGap) {
                        markItemDecorInsetsDirtyMethod?.invoke(mBinding.rvCycle)
                    }
                    // Span assignments are cleared on every scroll event, whether or not a gap was
                    // found.
                    val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager?
                    layoutManager!!.invalidateSpanAssignments()
                }
            })
    }

    private fun requestData(isRefresh: Boolean) {
        // Any listType outside 0 to 4 matches no branch, so nothing is requested.
        when (listType) {
            0 -> {
                mViewModel.getProductList(isRefresh, pageIndex)
            }
            1 -> {
                mViewModel.getFollowProductList(isRefresh, pageIndex)
            }
            2 -> {
                mViewModel.getTopicHotProductList(isRefresh, topicId, pageIndex)
            }
            3 -> {
                mViewModel.getTopicNewProductList(isRefresh, topicId, pageIndex)
            }
            4 -> {
                mViewModel.getUserProductList(isRefresh, userId, pageIndex)
            }
        }
    }

    fun loadNextPage() {
        // The index is increased before the request, so the list observer sees a value above zero
        // and appends the page instead of replacing the list.
        pageIndex++
        requestData(false)
    }

    override fun initListener() {
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.data!![position] as CycleDetailEntity
            selectedPosition = position
            // For type 3 posts, a web page opens with the product detail URL plus "?id=" and the
            // post id. A null base URL is replaced by an empty string.
            if (item.productType == 3) {
                AutoService.loadAppModuleService()?.startWebActivity(
                    requireContext(),
                    RouterApi.getInstance().buildUrl("${AppConfig.getProductDetailUrl() ?: ""}?id=${item.id}")
                )
                return@setOnItemClickListener
            }
            // A post with neither a video URL nor image URLs opens nothing.
            if(item.videoUrl.isNullOrEmpty() && item.imageListUrl.isNullOrEmpty()){
                return@setOnItemClickListener
            }
            // Type 1 opens the video browser; every other type with media opens the image browser.
            if (item.productType == 1) {
                CycleVideoBrowseActivity.startActivity(requireActivity(), item.id)
            } else {
                CycleImageBrowseActivity.start(
                    requireActivity(), item.id
                )
            }
        }
        // Child clicks only reach the listener below for these view ids.
        adapter?.addChildClickViewIds(
            R.id.tv_star,
            R.id.tv_follow,
            R.id.tv_comment,
            R.id.iv_avatar,
            R.id.iv_more,
            R.id.tv_class
        )
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtils.isFastClick()) return@setOnItemChildClickListener
            selectedPosition = position
            val item =
                adapter?.data?.get(position) as CycleDetailEntity
            when (view.id) {
                R.id.tv_star -> {
                    // Sends the inverse of the current star state. The row only changes when
                    // starResult delivers the new value.
                    mViewModel.starProduct(
                        cycleId = item.id, star = !item.star
                    )
                }
                R.id.tv_comment -> {
                    // The dialog returns the new comment count. That count is written into the row
                    // and redrawn with payload 5.
                    CycleCommentDialog(item) {
                        adapter?.data!![position].statistics.commentCount = it
                        adapter?.notifyItemChanged(selectedPosition, 5)
                    }.showDialog()
                }
                R.id.tv_follow -> {
                    // Follow state is keyed by the author's name, and the request sends the
                    // inverse of the current followed flag.
                    mViewModel.followUser(
                        item.userInfo.name, !item.userInfo.followed
                    )
                }
                R.id.iv_avatar -> {
                    AutoService.loadAppModuleService()
                        ?.startUserCenterActivity(requireContext(), item.userInfo.name)
                }
                R.id.iv_more -> {
                    // Deletion needs two steps, the menu and then a confirmation dialog. The
                    // deleteResult observer then removes the row at selectedPosition.
                    CycleMenuDialog {
                        val msg = resources.getString(R.string.cycle_delete_tip)
                        CycleConfirmDialog(msg) {
                            mViewModel.deleteProduct(
                                cycleId = item.id
                            )
                        }.showDialog()

                    }.showDialog()
                }
                R.id.tv_class -> {
                    // Only the first topic of the post is used. If it is already the topic this
                    // fragment shows, nothing opens, so the same topic is not stacked.
                    if(topicId == adapter?.data!![position].topicList[0].id){
                        return@setOnItemChildClickListener
                    }
                    mActivity.startActivity(CycleHomeActivity::class) {
                        this.putExtra(
                            "cycleId",
                            adapter?.data!![position].topicList[0].id
                        )
                    }
                }
            }
        }
        mBinding.refreshView.setOnLoadMoreListener {
            loadNextPage()
        }
    }

    fun refreshData() {
        // Resetting to zero makes the next result replace the list, and the view then scrolls back
        // to the top.
        pageIndex = 0
        requestData(true)
        mBinding.rvCycle.scrollToPosition(0)
    }

    override fun initView() {
        arguments?.let {
            // The current field values act as defaults, so a missing key keeps what the setters or
            // initializers assigned.
            listType = it.getInt("listType", listType)
            topicId = it.getInt("topicId", topicId)
            userId = it.getString("userId", userId) ?: userId
        }
        // Reflection and the scroll listener are set up before the layout manager exists. The
        // listener only reads the layout manager when it runs.
        setupRecyclerScroll()
        adapter = CycleProductAdapter(arrayListOf(), listType)
        mBinding.rvCycle.layoutManager = StaggeredGridLayoutManager(
            2,
            RecyclerView.VERTICAL
        )
        mBinding.rvCycle.adapter = adapter
        if(listType==2||listType==3||listType==4){
            val layoutParams = mBinding.rvCycle.layoutParams
            (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0,0,0,50.dp)
        }
        // The grid preference is read under the key "cycle_product_grid" and is false when unset.
        useGrid = GridUtils.getBoolean("cycle_product_grid", false)
        dividerDecoration = SimpleDividerDecoration(
            requireContext(),
            6,
            R.color.f7fafd
        )
    }

    fun setListType(type: Int) {
        listType = type
        arguments?.putInt("listType", type)
    }

    fun setTopicId(topic: Int) {
        topicId = topic
        arguments?.putInt("topicId", topic)
    }

    /**
     * This initializer runs at construction, before newInstance calls setUserId, so it does not
     * overwrite the passed id.
     */
    private var userId = ""
    fun setUserId(id: String) {
        userId = id
        arguments?.putString("userId", id)
    }

    override fun initData() {
        // Loads the first page. pageIndex is still zero here, so the observer replaces the list.
        requestData(true)
    }

    override fun observeData() {
        // On the first page, an empty or null list shows the empty view and clears the adapter.
        // Later pages end the load-more state and append.
        mViewModel.cycleLiveData.observe(this) { t: CycleBasePageEntity<CycleDetailEntity> ->
            if (pageIndex == 0) {
                mBinding.refreshView.setEnableLoadMore(true)
                if (t.list.isNullOrEmpty()) {
                    mBinding.llEmpty.visibility = View.VISIBLE
                    adapter?.setList(arrayListOf())
                } else {
                    mBinding.llEmpty.visibility = View.GONE
                    adapter?.setList(t.list)
                }
            } else {
                mBinding.refreshView.finishLoadMore()
                adapter?.addData(t.list)
            }
            // This line decides whether loading more is allowed. For example, next = 2 keeps
            // load-more enabled, and next = -1 turns it off after the last page.
            mBinding.refreshView.setEnableLoadMore(t.next != -1)
        }
        mViewModel.starResult.observe(
            this
        ) {
            // The server's star value replaces the local one. The payload is 1 for starred and 2
            // for unstarred.
            val item = adapter?.data!![selectedPosition] as CycleDetailEntity
            item.star = it
            adapter?.notifyItemChanged(selectedPosition, if (it) 1 else 2)
        }
        mViewModel.followResult.observe(this) {
            // Every loaded post by the same author has its followed flag flipped. For example,
            // three posts by one name all flip together.
            val userName = adapter?.data!![selectedPosition].userInfo.name
            for (index in adapter?.data!!.indices) {
                if (userName == adapter?.data!![index].userInfo.name) {
                    adapter?.data!![index].userInfo.followed =
                        !adapter?.data!![index].userInfo.followed
                    adapter?.notifyItemChanged(index)
                }
            }
        }
        LiveDataBusX.get()
            .with("cycleDetail", CycleDetailEntity::class.java)
            .observe(this) {
                // Same flip as followResult, but it matches the author name of an entity posted on
                // the bus under "cycleDetail".
                val userName = it.userInfo.name
                for (index in adapter?.data!!.indices) {
                    if (userName == adapter?.data!![index].userInfo.name) {
                        adapter?.data!![index].userInfo.followed =
                            !adapter?.data!![index].userInfo.followed
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        mViewModel.deleteResult.observe(this) {
            // Removes the row remembered from the last child click.
            adapter?.removeAt(selectedPosition)
        }
        mViewModel.publishPermissionLiveData.observe(this) {
            // With permission, the publish screen opens and the feed refreshes only on RESULT_OK.
            // Without permission, the security dialog is shown.
            if (it) {
                val publishIntent = Intent(requireContext(), CyclePublishActivity::class.java)
                mActivity.startActivityForResult(publishIntent) { result, _ ->
                    if (result == Activity.RESULT_OK) {
                        refreshData()
                    }
                }
            } else {
                CycleSecurityDialog().showDialog()
            }
        }
        // A true value on the "cycle_publish" bus reloads the first page.
        LiveDataBusX.get().with("cycle_publish", Boolean::class.java).observe(this) {
            if (it) {
                refreshData()
            }
        }
    }

    fun updateUseGrid(enabled: Boolean) {
        useGrid = enabled
        // With no rows loaded, only the flag is stored. Otherwise position 0 is notified, with the
        // current item count as the payload.
        if (adapter?.data.isNullOrEmpty()) return
        adapter?.notifyItemChanged(0, adapter?.data?.size)
    }


    override fun onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView()
    }
}
