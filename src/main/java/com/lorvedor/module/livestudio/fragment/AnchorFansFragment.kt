/*
 * Shows an anchor's fan-group page, with a header filled from FansGuardModel's options data and a
 * paged member list from the fragment's own view model. initView builds the adapter, whose two row
 * callbacks pass follow, unfollow and renew to mViewModel by row position. It then starts the
 * guard load, wires the clicks and fires an auto-refresh. The isRefresh flag, set by the refresh
 * and load-more listeners, tells the list observer whether to replace or append rows and which
 * finish call to make. The fid written by the options observer decides whether renaming is
 * allowed.
 */
package com.lorvedor.module.livestudio.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.FansMemberAdapter
import com.lorvedor.module.livestudio.bean.message.FansList
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentAnchorFansBinding
import com.lorvedor.module.livestudio.fragment.guard.FansListFragment
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.model.FansGuardModel
import com.lorvedor.module.livestudio.model.guard.AnchorFansListViewModel
import com.lorvedor.module.livestudio.util.FansFormatter
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.viewlibrary.extension.loadImage
import com.brivatix.commen.util.ToastUtils2
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService
import kotlin.math.min

class AnchorFansFragment :
    BaseFragment<AnchorFansListViewModel, LiveStudioFragmentAnchorFansBinding>() {

    companion object {

        /**
         * Packs the four values into the argument bundle under the keys initView reads back; there
         * a missing name, avatar or vid becomes an empty string, while the nickname may stay null.
         */
        fun newInstance(
            name: String,
            nickName: String,
            avatar: String,
            vid: String
        ): AnchorFansFragment {
            val args = Bundle().apply {
                putString("key_anchor_name", name)
                putString("key_anchor_nick_name", nickName)
                putString("key_anchor_avatar", avatar)
                putString("key_vid", vid)
            }
            return AnchorFansFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var fansMemberAdapter: FansMemberAdapter
    /**
     * Stays 0 until the options observer writes the group's fid, and while it is 0 a tap on the
     * group name only shows a toast.
     */
    private var fid: Int = 0

    private val fansGuardModel by lazy { ViewModelProvider(this).get(FansGuardModel::class.java) }

    private val fansOptionsResponseObserver by lazy { FansOptionsResponseObserver() }

    /**
     * Starts true so the first result after autoRefresh replaces the list; each listener sets it
     * before calling the view model, so the observer knows which request a result answers.
     */
    private var isRefresh = true

    override fun initView() {
        val anchorName = arguments?.getString("key_anchor_name") ?: ""
        val anchorNickName = arguments?.getString("key_anchor_nick_name")
        val anchorLogoUrl = arguments?.getString("key_anchor_avatar") ?: ""
        val vid = arguments?.getString("key_vid") ?: ""
//加入主播
        mViewModel.setAnchorName(anchorName)
//        加入粉丝团信息
        fansMemberAdapter = FansMemberAdapter(
            { position ->
                if (fansMemberAdapter.memberList()[position].followed) {
                    // Follow state is read from the row's item at click time, so the toggle
                    // matches what the list holds then; a null name is sent as an empty string.
                    mViewModel.unfollow(position, fansMemberAdapter.memberList()[position].name ?: "")
                } else {
                    mViewModel.follow(position, fansMemberAdapter.memberList()[position].name ?: "")
                }
            },
            { position ->
                mViewModel.renew(fansMemberAdapter.memberList()[position].name ?: "", fansMemberAdapter.memberList()[position].type.toString(), vid )
            }
        )

        //    加入粉丝团监听
        fansGuardModel.optionsData.observe(viewLifecycleOwner, fansOptionsResponseObserver)
        // The result arrives through optionsData, so the observer registered just above fills the
        // header.
        fansGuardModel.loadGuard(anchorName)
//        加入主播logo
        mBinding.icAnchorLogo.loadImage(
            anchorLogoUrl,
            LiveStudioDrawables.somebody,
            LiveStudioDrawables.somebody
        )
        mBinding.fansListImage.setOnClickListener(ViewClickListener {
            FansListFragment.show(
                parentFragmentManager,
                LiveStudioIds.container,
                anchorName,
                vid,
                true
            )
        })
        mBinding.tvFansMember.setOnClickListener(ViewClickListener {
            AutoService.loadAppModuleService()?.starFansGroupRankActivity(requireActivity())
        })
        mBinding.tvFansGroupName.setOnClickListener(ViewClickListener {
            // A fid of 0 means no options response has set one yet.
            if (fid == 0) {
                ToastUtils2.show(
                    EVBaseNetworkClient.getContext(),
                    getString(LiveStudioStrings.cannot_rename)
                )
            } else {
                context?.apply {
                    AutoService.loadAppModuleService()?.starRenameFansActivity(
                        this,
                        mBinding.tvFansGroupName.text.toString()
                    )
                }
            }
        })

        mBinding.smartRefreshLayout
            .apply {
                // The header height at which releasing triggers a refresh is scaled by 0.9.
                setHeaderTriggerRate(0.9f)
                setEnableRefresh(true)
                setEnableAutoLoadMore(true)
                setOnRefreshListener {
                    isRefresh = true
                    mViewModel.refresh()
                }
                setOnLoadMoreListener {
                    isRefresh = false
                    mViewModel.loadMore()
                }
            }.apply {
                // Runs after both listeners are set, so the auto-refresh goes through the refresh
                // listener and loads the first page with isRefresh true.
                autoRefresh()
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The lazy property returns the same observer instance that initView registered, so this
        // call removes that registration.
        fansGuardModel.optionsData.removeObserver(fansOptionsResponseObserver)
    }

    override fun observeData() {
        super.observeData()
        mViewModel.fansListData().observe(viewLifecycleOwner) { bean ->
            // A failed load carries no bean: it only ends the refresh or load-more, the rows stay.
            if (bean.bean == null) {
                if (isRefresh) mBinding.smartRefreshLayout.finishRefresh(false) else mBinding.smartRefreshLayout.finishLoadMore(false)
                return@observe
            }
            val fansList: FansList? = bean.bean
            // On refresh the old rows are cleared before the new page is appended below.
            // tvFansMember is also written by the options observer, so whichever result lands last
            // sets the shown count.
            if (isRefresh) {
                fansMemberAdapter.memberList().clear()
                fansMemberAdapter.updateLevel(fansList?.level)
                fansMemberAdapter.updateGroupName(fansList?.groupName)
                mBinding.tvFansMember.text = (fansList?.memberList?.count ?: 0).toString()
                mBinding.smartRefreshLayout.finishRefresh()
            } else {
                mBinding.smartRefreshLayout.finishLoadMore()
            }
            // On load-more the new page is appended after the existing rows.
            fansList?.memberList?.list?.let {
                fansMemberAdapter.memberList().addAll(it)
            }
            fansMemberAdapter.notifyDataSetChanged()
            // Load-more stays enabled only while the result reports more pages, so the last page
            // stops further requests.
            mBinding.smartRefreshLayout.setEnableLoadMore(bean.hasMore)
        }
    }

    inner class FansOptionsResponseObserver : Observer<FansOptionsResponse> {

        override fun onChanged(optionsResponse: FansOptionsResponse) {
            mBinding.tvMonthExp.text = optionsResponse.thisMonthExp.toString()
            mBinding.tvMonthRank.text = optionsResponse.thisMonthRank.toString()
            mBinding.tvFansMember.text = optionsResponse.totalMembers.toString()
            mBinding.tvFansGroupName.text = optionsResponse.name ?: ""
            mBinding.icFansLevel.setImageResource(FansFormatter.levelIcon(optionsResponse.level))
            fid = optionsResponse.fid
//头像显示处理
            optionsResponse.memberList?.list?.apply {

              val logoList = arrayListOf<String>()
                // Takes at most the first three members; with five members, indices 0 to 2 are
                // used, and with one member only index 0. A stealth member adds the string
                // "secret" instead of a logo URL, and a null URL adds an empty string.
                for (index in 0 until min(size, 3)) {
                    if (get(index).stealth) {
                        logoList.add("secret")
                    } else {
                        logoList.add(get(index).logoUrl ?: "")
                    }
                }
                // The order is reversed before handing over, so the third member comes first in
                // the list given to guardList.
                logoList.reverse()
                mBinding.guardList.setViews(logoList)
            }
        }
    }
}
