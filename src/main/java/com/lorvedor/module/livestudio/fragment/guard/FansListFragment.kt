/*
 * Shows a paged list of an anchor's fan-group members inside a container that the caller supplies.
 * The companion's show puts the anchor name, vid and anchor flag into the arguments and pushes the
 * fragment onto the back stack. initView reads those arguments, wires the row callbacks and the
 * refresh layout, then starts a refresh. Results come back through the view model's LiveData.
 * observeData uses the shared refreshing flag, set by whichever listener fired last, to decide
 * whether a page replaces the rows or is appended to them.
 */
package com.lorvedor.module.livestudio.fragment.guard

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvedor.module.livestudio.LiveStudioAnimations
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.FansMemberAdapter
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentFansListBinding
import com.lorvedor.module.livestudio.model.guard.AnchorFansListViewModel
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.commen.util.ToastUtils2
import com.talteren.bridge.activity.BaseFragment

/**
 * description : 粉丝列表
 */
class FansListFragment : BaseFragment<AnchorFansListViewModel, LiveStudioFragmentFansListBinding>() {

    companion object {
        /**
         * The argument keys written here must match the ones read in initView. The fragment is
         * added rather than replaced, so the view beneath stays in place, and the back button or a
         * back-stack pop removes it.
         */
        fun show(fragmentManager: FragmentManager, @IdRes containerViewId: Int, anchorName: String, vid: String, isAnchor: Boolean = false){
            val fragment = FansListFragment()
            val args = Bundle().also {
                it.putString("key_anchor_name", anchorName)
                it.putString("key_vid", vid)
                it.putBoolean("key_is_anchor", isAnchor)
            }
            fragment.arguments = args
            fragmentManager.beginTransaction()
                    .setCustomAnimations(LiveStudioAnimations.slide_right_in, LiveStudioAnimations.slide_left_out, LiveStudioAnimations.slide_left_in, LiveStudioAnimations.slide_right_out)
                    .add(containerViewId, fragment)
                    .addToBackStack("FansListFragment")
                    .commit()
        }
    }

    /**
     * Assigned in initView; the row callbacks read it back to find the member at the tapped
     * position.
     */
    private lateinit var fansMemberAdapter: FansMemberAdapter

    // true while the first page is being (re)loaded, false while loading more
    private var refreshing = true

    override fun initView() {
        val anchorName = arguments?.getString("key_anchor_name", "") ?: ""
        val vid = arguments?.getString("key_vid", "") ?: ""
        mViewModel.setAnchorName(anchorName)
        // Only an explicit true flag selects the first colour; a missing argument counts as not
        // the anchor.
        if (arguments?.getBoolean("key_is_anchor", false) == true) {
            mBinding.tvFansCount.setTextColor(Color.parseColor("#222222"))
        } else {
            mBinding.tvFansCount.setTextColor(Color.parseColor("#FB6655"))
        }
        // The first callback gets a row position and picks follow or unfollow from that row's
        // current followed flag, passing an empty name when the name is null.
        fansMemberAdapter = FansMemberAdapter({
            if (fansMemberAdapter.memberList()[it].followed) {
                mViewModel.unfollow(it, fansMemberAdapter.memberList()[it].name ?: "")
            } else {
                mViewModel.follow(it, fansMemberAdapter.memberList()[it].name ?: "")
            }
        }, {
            // Renew sends the member's name, its type converted to a string and the vid taken from
            // the arguments.
            mViewModel.renew(fansMemberAdapter.memberList()[it].name?: "", fansMemberAdapter.memberList()[it].type.toString(), vid)

        } )
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = fansMemberAdapter
        mBinding.smartRefreshLayout.setEnableRefresh(true)
        mBinding.smartRefreshLayout.setEnableAutoLoadMore(true)
        mBinding.smartRefreshLayout.setOnRefreshListener {
            refreshing = true
            mViewModel.refresh()
        }
        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            refreshing = false
            mViewModel.loadMore()
        }
        mBinding.icPlayerBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // This runs the refresh listener, so refreshing is true and the first page is requested as
        // soon as the view is ready.
        mBinding.smartRefreshLayout.autoRefresh()
    }

    override fun observeData() {
        super.observeData()
        mViewModel.fansListData().observe(viewLifecycleOwner) {
            // A failed load carries no bean: it only ends the refresh or load-more, the rows stay.
            if (it.bean == null) {
                if (refreshing) mBinding.smartRefreshLayout.finishRefresh(false) else mBinding.smartRefreshLayout.finishLoadMore(false)
                return@observe
            }
            // A refresh drops the old rows and takes level, group name and total count from the
            // new page; for example, a count of 12 is formatted into the fan_member string, and a
            // missing count shows 0.
            if (refreshing) {
                fansMemberAdapter.memberList().clear()
                fansMemberAdapter.updateLevel(it.bean?.level)
                fansMemberAdapter.updateGroupName(it.bean?.groupName)
                mBinding.tvFansCount.text = getString(LiveStudioStrings.fan_member, it.bean?.memberList?.count ?: 0)
                mBinding.smartRefreshLayout.finishRefresh()
            } else {
                mBinding.smartRefreshLayout.finishLoadMore()
            }
            it.bean?.memberList?.list?.let {
                fansMemberAdapter.memberList().addAll(it)
            }
            fansMemberAdapter.notifyDataSetChanged()
            // When hasMore is false, load-more is switched off, so no further pages are requested
            // until a refresh turns it back on.
            mBinding.smartRefreshLayout.setEnableLoadMore(it.hasMore)
        }
        mViewModel.renewSuccess().observe(viewLifecycleOwner) {
            ToastUtils2.show(EVBaseNetworkClient.getContext(), getString(LiveStudioStrings.xufei_success))
        }
        mViewModel.followResult().observe(viewLifecycleOwner) {
            ToastUtils2.show(EVBaseNetworkClient.getContext(), if (it.isFollow) getString(LiveStudioStrings.msg_follow_success) else getString(LiveStudioStrings.msg_un_follow_success))
            // Storing the new state on the row means the next tap on it takes the opposite action.
            fansMemberAdapter.memberList()[it.positon].followed = it.isFollow
            fansMemberAdapter.notifyItemChanged(it.positon)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
