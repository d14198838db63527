/*
 * Shows an anchor's guard members in a paged, pull-to-refresh list and lets the anchor change each
 * member's manager or super-manager role through SetManagerDialog. initView reads the anchor name
 * from the arguments, builds the adapter, and wires refresh and load-more to the view model's
 * first-page and next-page requests. observeData then fills the adapter from guardListLiveData,
 * using the refreshing flag to choose between replacing the list and appending to it. Member role
 * flags are updated from three sources: two bus events matched by member name, and
 * manageOpearLiveData results matched by list position.
 */
package com.lorvedor.module.livestudio.fragment.guard.anchor

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivatix.commen.util.ToastUtils2
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.GuardMemberAdapter
import com.lorvedor.module.livestudio.bean.message.GuardListMember
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentGuardManagerListBinding
import com.lorvedor.module.livestudio.dialog.SetManagerDialog
import com.lorvedor.module.livestudio.model.guard.AnchorGuardListViewModel
import com.lorvedor.module.livestudio.model.guard.ManagerActionType
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.talteren.bridge.activity.BaseFragment
import com.talteren.network.bean.Manager
import com.obtavo.lib_base.lifecycle.LiveDataBusX

class AnchorGuardListFragment : BaseFragment<AnchorGuardListViewModel, LiveStudioFragmentGuardManagerListBinding>() {

    /**
     * Set only by newInstance and not stored in the Bundle, so a fragment built any other way
     * keeps it null, and the list observer then skips the call.
     */
    private var guardCountCallback: ((ArrayList<GuardListMember>) -> Unit)? = null
    /**
     * Starts true so the first page delivered replaces any items rather than being appended to
     * them.
     */
    private var refreshing = true
    /**
     * Assigned in initView. Every click handler and observer reads it, so touching it before
     * initView runs throws UninitializedPropertyAccessException.
     */
    lateinit var guardMemberAdapter: GuardMemberAdapter

    companion object {

        fun newInstance(
            anchorName: String,
            guardCountCallback: (ArrayList<GuardListMember>) -> Unit
        ): AnchorGuardListFragment =
            AnchorGuardListFragment().apply {
                arguments = Bundle().apply {
                    putString("key_anchor_name", anchorName)
                }
                this.guardCountCallback = guardCountCallback
            }
    }

    private fun setManager(position: Int) {
        updateManager(position, true)
    }

    private fun cancelManager(position: Int) {
        updateManager(position, false)
    }

    /**
     * A member with a null name is ignored and no request is sent; otherwise isSetManager becomes
     * the requested super-manager flag.
     */
    private fun updateManager(position: Int, isSetManager: Boolean) {
        val name = guardMemberAdapter.getItems()[position].name ?: return
        mViewModel.setSuperManager(name = name, isSuperManager = isSetManager)
    }

    /**
     * A missing argument falls back to an empty anchor name rather than failing.
     */
    override fun initView() {
        // 获取传递的主播名称
        val anchorName = arguments?.getString("key_anchor_name") ?: ""
        // 设置主播名称到ViewModel
        mViewModel.setAnchorName(anchorName)
        // isPlainMember is true only when the member holds neither the manager nor the
        // super-manager flag.
        guardMemberAdapter = GuardMemberAdapter(true) { position, _ ->
            val isPlainMember =
                !(guardMemberAdapter.getItems()[position].isManager || guardMemberAdapter.getItems()[position].isSuperManager)
            // For a plain member, the dialog's setManager callback requests the super-manager flag
            // and its cancelManager callback requests it cleared.
            if (isPlainMember) {
                // 当前是普通榜一点击
                SetManagerDialog.show(childFragmentManager,
                    defaultClicked = isPlainMember,
                    topChecked = false,
                    cancelManager = {
                    this.cancelManager(position)
                },
                    setManager = {
                    this.setManager(position)
                })
            } else {
                // 已经是经理,点击
                SetManagerDialog.show(childFragmentManager,
                    defaultClicked = false,
                    topChecked = guardMemberAdapter.getItems()[position].isSuperManager,
                    cancelManager = {
                        if (guardMemberAdapter.getItems()[position].isSuperManager) {
                            // A current super manager has the flag cleared; a plain manager is
                            // raised to super manager, so this callback toggles the super-manager
                            // flag.
                            cancelManager(position)
                        } else {
                            setManager(position)
                        }
                    },
                    setManager = {
                        mViewModel.deleteManagerRequest(name = guardMemberAdapter.getItems()[position].name,
                            isSuperManager = guardMemberAdapter.getItems()[position].isSuperManager)
                    })

            }
        }
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = guardMemberAdapter
        }
        mBinding.smartRefreshLayout.run {
            setHeaderTriggerRate(0.9f)
            setEnableRefresh(true)
            // Refresh and load-more set refreshing before requesting, because the shared
            // guardListLiveData observer uses it to decide between replace and append.
            setOnRefreshListener {
                refreshing = true
                mViewModel.getGuardList()
            }
            setOnLoadMoreListener {
                refreshing = false
                mViewModel.getGuardListMore()
            }
        }
        // Runs the refresh listener once, so the first page loads without a manual pull.
        mBinding.smartRefreshLayout.autoRefresh()
    }

    override fun observeData() {
        super.observeData()
        LiveDataBusX.get()
            .with("manager_list_success", ArrayList::class.java)
            .observe(this) {
                // A null or empty manager list is ignored, leaving every flag and the view
                // unchanged.
                if (it == null || it.isEmpty()) {
                    return@observe
                }
                // Compares each adapter member with every received Manager by name. For a match
                // whose isUserSuperManager is true, only isSuperManager is set and isManager is
                // left as it was; for a match where it is false, the member becomes a plain
                // manager. Members with no match keep their flags.
                guardMemberAdapter.getItems().forEach { member ->
                    repeat(it.size) { index ->
                        if (member.name == (it[index] as Manager).name) {
                            member.isSuperManager = (it[index] as Manager).isUserSuperManager
                            if (!member.isSuperManager) {
                                member.isManager = true
                            }
                        }
                    }
                }
                guardMemberAdapter.notifyDataSetChanged()
            }
        LiveDataBusX.get()
            .with("manager_delete_success", String::class.java)
            .observe(this) {
                // Clears both role flags on every member whose name equals the deleted name, so
                // duplicate names are all cleared.
                guardMemberAdapter.getItems().forEach { member ->
                    if (member.name == it) {
                        member.isSuperManager = false
                        member.isManager = false
                    }
                }
                guardMemberAdapter.notifyDataSetChanged()
            }
        // The result carries the list position that was acted on, and it is used directly as an
        // index into the adapter's items.
        mViewModel.manageOpearLiveData.observe(viewLifecycleOwner) {
            when (it.managerActionType) {
                ManagerActionType.MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(),
                        getString(LiveStudioStrings.set_manager_success)
                    )
                    // Setting one role clears the other, so MANAGER leaves isManager true and
                    // isSuperManager false.
                    guardMemberAdapter.getItems()[it.position].isSuperManager = false
                    guardMemberAdapter.getItems()[it.position].isManager = true
                    guardMemberAdapter.notifyDataSetChanged()
                }

                ManagerActionType.SUPER_MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(),
                        getString(LiveStudioStrings.set_super_manager_success)
                    )
                    guardMemberAdapter.getItems()[it.position].isSuperManager = true
                    guardMemberAdapter.getItems()[it.position].isManager = false
                    guardMemberAdapter.notifyDataSetChanged()
                }

                ManagerActionType.DELETE_MANAGER -> {
                    ToastUtils2.show(
                        EVBaseNetworkClient.getContext(),
                        getString(LiveStudioStrings.cancel_manager_success)
                    )
                    // Deletion clears both flags, returning the member to the plain state that
                    // opens the plain-member dialog.
                    guardMemberAdapter.getItems()[it.position].isSuperManager = false
                    guardMemberAdapter.getItems()[it.position].isManager = false
                    guardMemberAdapter.notifyDataSetChanged()
                }

                else -> {}
            }
        }
        // On a refresh the old items are cleared before the page is added, while load-more
        // appends. For example, 20 items plus a 20-item next page gives 40 items, but a refresh
        // returning 20 leaves 20.
        mViewModel.guardListLiveData.observe(viewLifecycleOwner) {
            if (refreshing) {
                guardMemberAdapter.getItems().clear()
                mBinding.smartRefreshLayout.finishRefresh()
            } else {
                mBinding.smartRefreshLayout.finishLoadMore()
            }
            // Load-more stays enabled only while the server reports more pages.
            mBinding.smartRefreshLayout.setEnableLoadMore(it.hasMore)
            it.list?.let { it1 ->
                guardMemberAdapter.getItems().addAll(it1)
            }
            // Receives the whole accumulated list after every page, not just the page that just
            // arrived.
            guardCountCallback?.let {
                it(guardMemberAdapter.getItems())
            }
            guardMemberAdapter.notifyDataSetChanged()
        }
    }

}
