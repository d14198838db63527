/*
 * Shows a paged list of guard members for an anchor and lets the user follow or unfollow each one
 * and change their manager role. initView builds the adapter, whose click callback sends type 0 to
 * follow requests and every other type to SetManagerDialog. It also wires pull-to-refresh and
 * load-more and starts the first load. observeData writes results back onto the adapter's item
 * list in place, from view-model LiveData for paging, follow and role changes, and from two
 * event-bus channels for manager lists and deletions. The refreshing flag and the
 * pendingFollowNames map are the state shared between the request side and these observers.
 */
package com.lorvedor.module.livestudio.fragment.guard

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvedor.module.livestudio.LiveStudioAnimations
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.GuardMemberAdapter
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentFansListBinding
import com.lorvedor.module.livestudio.dialog.SetManagerDialog
import com.lorvedor.module.livestudio.model.guard.AnchorGuardListViewModel
import com.lorvedor.module.livestudio.model.guard.ManagerActionType
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.commen.util.ToastUtils2
import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.bean.Manager
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import java.util.ArrayList

class GuardListFragment : BaseFragment<AnchorGuardListViewModel, LiveStudioFragmentFansListBinding>() {
    override fun initView() {
        // The key is the one written by show in the companion object, and a missing argument gives
        // an empty anchor name.
        val anchorName = arguments?.getString("key_anchor_name") ?: ""
        mViewModel.setAnchorName(anchorName)
        guardMemberAdapter = GuardMemberAdapter(false) { position, type ->
            when (type) {
                0 -> {
                    // The name is stored per clicked position so the follow observer can find the
                    // row again by name. A second click on the same position before the reply
                    // overwrites the first entry.
                    pendingFollowNames[position] = guardMemberAdapter.getItems()[position].name ?: ""
                    if (guardMemberAdapter.getItems()[position].isFollowed) {
                        mViewModel.requestUnFollowFriend(
                            position, guardMemberAdapter.getItems()[position].name ?: ""
                        )
                    } else {
                        mViewModel.requestFollowFriend(
                            position, guardMemberAdapter.getItems()[position].name ?: ""
                        )
                    }
                }

                else -> {

                    // setManager is true only when the member is neither manager nor super
                    // manager, and it picks which dialog variant is shown.
                    val setManager = if (guardMemberAdapter.getItems()[position].isManager
                        || guardMemberAdapter.getItems()[position].isSuperManager
                    ) {
                        false
                    } else {
                        true
                    }
                    if (setManager) {//非管理员且非超级管理员
                        SetManagerDialog.show(
                            childFragmentManager, setManager, false, cancelManager = {
                                cancelMember(position)
                            }, setManager = {
                                confirmMember(position)
                            })

                    } else {
                        // For an existing manager the dialog's cancel action toggles the super
                        // flag: a super manager is sent setSuperManager false through
                        // cancelMember, a plain manager is sent true through confirmMember, and
                        // the set action removes the manager role.
                        SetManagerDialog.show(
                            childFragmentManager,
                            false,
                            guardMemberAdapter.getItems()[position].isSuperManager,
                            cancelManager = {
                                if (guardMemberAdapter.getItems()[position].isSuperManager) {
                                    cancelMember(position)
                                } else {
                                    confirmMember(position)
                                }
                            }, setManager = {
                                mViewModel.deleteManagerRequest(
                                    name = guardMemberAdapter.getItems()[position].name,
                                    isSuperManager = guardMemberAdapter.getItems()[position].isSuperManager
                                )
                            })
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = guardMemberAdapter
        mBinding.smartRefreshLayout.run {
            setEnableRefresh(true)
            // refreshing tells the guardListLiveData observer whether to replace the rows or
            // append the next page.
            setOnRefreshListener {
                refreshing = true
                mViewModel.getGuardList()
            }
            setOnLoadMoreListener {
                refreshing = false
                mViewModel.getGuardListMore()
            }
        }
        // Fires the refresh listener, so the first page goes through the same replace path as a
        // pull-to-refresh.
        mBinding.smartRefreshLayout.autoRefresh()

        mBinding.icPlayerBack.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

    }

    private fun cancelMember(position: Int) {
        performMemberAction(position)
    }

    private fun confirmMember(position: Int) {
        performMemberAction(position, true)
    }

    /**
     * Does nothing when the member has no name. Otherwise enable true asks to make the member
     * super manager and false asks to clear that flag.
     */
    private fun performMemberAction(position: Int, enable: Boolean = false) {
        guardMemberAdapter.getItems()[position].name?.let {
            mViewModel.setSuperManager(name = it, isSuperManager = enable)
        }
    }

    override fun observeData() {
        super.observeData()

        // Observed with the fragment itself as owner, unlike the view-model observers below, which
        // use viewLifecycleOwner. Each listed member whose name matches a Manager in the event
        // gets its super flag copied, and a non-super match is marked as manager. For example, a
        // Manager with isUserSuperManager false sets isSuperManager false and isManager true. A
        // null or empty list leaves the rows unchanged.
        LiveDataBusX.get().with("manager_list_success", ArrayList::class.java)
            .observe(this) { event ->
                if (!event.isNullOrEmpty()) {
                    for (member in guardMemberAdapter.getItems()) {
                        val managerList = event
                        for (i in managerList.indices) {
                            if (member.name == (managerList[i] as Manager).name) {
                                member.isSuperManager = (managerList[i] as Manager).isUserSuperManager
                                if (!member.isSuperManager)
                                    member.isManager = true
                            }
                        }
                    }
                    guardMemberAdapter.notifyDataSetChanged()
                }
            }

        LiveDataBusX.get().with("manager_delete_success", String::class.java)
            .observe(this) { event ->
                for (member in guardMemberAdapter.getItems()) {
                    // Both flags are cleared on every row with that name, and the whole list is
                    // redrawn even when no row matched.
                    if (member.name == event) {
                        member.isSuperManager = false
                        member.isManager = false
                    }
                }
                guardMemberAdapter.notifyDataSetChanged()
            }
        mViewModel.followLiveData.observe(viewLifecycleOwner) {
            // The toast is chosen from the state before the flip, and the flip is applied to the
            // row whose name was captured when it was clicked.
            val name = pendingFollowNames.remove(it.positon)
            // Matching by name rather than by position keeps the flip on the right member if the
            // list changed after the click. When no pending name exists or that name is no longer
            // listed, no row matches and the reply is ignored.
            val index = guardMemberAdapter.getItems().indexOfFirst { member -> (member.name ?: "") == name }
            if (index < 0) return@observe
            val isFollowed = guardMemberAdapter.getItems()[index].isFollowed
            ToastUtils2.show(EVBaseNetworkClient.getContext(), if (!isFollowed) LiveStudioStrings.msg_follow_success else LiveStudioStrings.msg_un_follow_success)
            guardMemberAdapter.getItems()[index].isFollowed = !isFollowed
            guardMemberAdapter.notifyItemChanged(index)
        }

        // it.position indexes the adapter list directly, unlike the follow observer above, which
        // matches by name.
        mViewModel.manageOpearLiveData.observe(viewLifecycleOwner) {
            val operaType = it.managerActionType
            when (operaType) {
                // Each case sets both flags, so a member holds at most one of the two roles
                // afterwards.
                ManagerActionType.SUPER_MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(), getString(LiveStudioStrings.set_super_manager_success)
                    )
                    guardMemberAdapter.getItems()[it.position].isSuperManager = true
                    guardMemberAdapter.getItems()[it.position].isManager = false
                    guardMemberAdapter.notifyDataSetChanged()
                }

                ManagerActionType.MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(), getString(LiveStudioStrings.set_manager_success)
                    )
                    guardMemberAdapter.getItems()[it.position].isSuperManager = false
                    guardMemberAdapter.getItems()[it.position].isManager = true
                    guardMemberAdapter.notifyDataSetChanged()
                }

                ManagerActionType.DELETE_MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(), getString(LiveStudioStrings.cancel_manager_success)
                    )
                    guardMemberAdapter.getItems()[it.position].isSuperManager = false
                    guardMemberAdapter.getItems()[it.position].isManager = false
                    guardMemberAdapter.notifyDataSetChanged()
                }

                else -> {}
            }
        }

        mViewModel.guardListLiveData.observe(viewLifecycleOwner) {
            // On a refresh the old rows are dropped and the count header is updated, while a
            // load-more reply only appends. For example, a refresh reply with total 42 and a page
            // of 20 shows the count 42 with 20 rows.
            if (refreshing) {
                guardMemberAdapter.getItems().clear()
                mBinding.tvFansCount.text = getString(LiveStudioStrings.guard_member, it.total)
                mBinding.smartRefreshLayout.finishRefresh()
            } else {
                mBinding.smartRefreshLayout.finishLoadMore()
            }
            // Load-more stays enabled only while the reply reports more pages.
            mBinding.smartRefreshLayout.setEnableLoadMore(it.hasMore)
            it.list?.let { data ->
                guardMemberAdapter.getItems().addAll(data)
            }
            guardMemberAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Starts true, so a reply that arrives before any listener has run is handled as a refresh.
     */
    private var refreshing = true
    private val pendingFollowNames = HashMap<Int, String>()
    /**
     * Assigned in initView. Every click handler and observer reads its item list, which the
     * observers change in place before notifying the adapter.
     */
    lateinit var guardMemberAdapter: GuardMemberAdapter
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int, anchorName: String) {
            // Adds the fragment rather than replacing, so the fragment below stays in place.
            // popBackStack from the back icon returns to it with the pop animations.
            fragmentManager.beginTransaction().setCustomAnimations(
                LiveStudioAnimations.slide_right_in,
                LiveStudioAnimations.slide_left_out,
                LiveStudioAnimations.slide_left_in,
                LiveStudioAnimations.slide_right_out
            ).add(containerId, GuardListFragment().apply {
                arguments = Bundle().apply {
                    putString("key_anchor_name", anchorName)
                }
            }).addToBackStack("GuardListFragment").commit()
        }
    }
}
