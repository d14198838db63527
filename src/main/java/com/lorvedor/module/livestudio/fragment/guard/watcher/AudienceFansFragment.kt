/*
 * Shows an audience member the fan-group options for one anchor and lets them join or renew.
 * initView reads the anchor name, vid, nickname and avatar from the arguments and passes name and
 * vid to the view model. It builds the option grid and the privilege row, wires the click handlers
 * and asks the view model to load options. The observers in observeData fill the grid, the stats
 * and the button, and show a dialog after a join result. They read fansOptionAdapter, which only
 * initView assigns, so initView must run before any LiveData value arrives.
 */
package com.lorvedor.module.livestudio.fragment.guard.watcher

import android.graphics.Typeface
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.LiveStudioColors
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.FansOptionAdapter
import com.lorvedor.module.livestudio.adapter.FansPrivilegeAdapter
import com.lorvedor.module.livestudio.bean.message.Cost
import com.lorvedor.module.livestudio.bean.message.FansPrivilege
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentAudienceFansBinding
import com.lorvedor.module.livestudio.dialog.FansJoinDialog
import com.lorvedor.module.livestudio.fragment.guard.FansListFragment
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.model.guard.watcher.AudienceFansViewModel
import com.lorvedor.module.livestudio.util.FansFormatter
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService

class AudienceFansFragment :  BaseFragment<AudienceFansViewModel,LiveStudioFragmentAudienceFansBinding>() {

    companion object {

        /**
         * Stores four strings under the keys that initView reads back; any key that is missing is
         * read as an empty string.
         */
        fun newInstance(anchorName: String, nickName: String, vid: String, avatar: String) = AudienceFansFragment().apply {
            arguments = Bundle().apply {
                putString("key_anchor_name", anchorName)
                putString("key_anchor_nick_name", nickName)
                putString("key_vid", vid)
                putString("key_anchor_avatar", avatar)
            }
        }
    }
    
    /**
     * Assigned only in initView; the selection callback, the button click and both observers all
     * read it.
     */
    private lateinit var fansOptionAdapter: FansOptionAdapter
/**
 * Positions come from the add order in initView, so index 2 is always the free-gift entry that the
 * option callback rewrites.
 */
private val fansPrivilegeAdapter by lazy { FansPrivilegeAdapter() }
    private var anchorNickName:String=""
    private var anchorAvatar:String=""

    override fun initView() {
        // 获取参数
        val anchorName = arguments?.getString("key_anchor_name") ?: ""
        val vid = arguments?.getString("key_vid") ?: ""
        anchorNickName = arguments?.getString("key_anchor_nick_name") ?: ""
        anchorAvatar = arguments?.getString("key_anchor_avatar") ?: ""
        // 设置ViewModel参数
        mViewModel.setAnchorName( anchorName)
        mViewModel.setVid( vid)

        // 初始化选项适配器
        fansOptionAdapter = FansOptionAdapter { select->
            val cost: Cost?
            when (select) {
                // The selected index chooses the free-gift icon: 0, 1 and 2 each get their own
                // drawable, and any other index leaves the icon unchanged. The list already holds
                // four entries by the time a user can select.
                0 -> {
                    fansPrivilegeAdapter.list[2].resId = LiveStudioDrawables.icon_silent_free_gift
                }
                1 -> {
                    fansPrivilegeAdapter.list[2].resId = LiveStudioDrawables.icon_life_free_gift
                }
                2 -> {
                    fansPrivilegeAdapter.list[2].resId = LiveStudioDrawables.icon_love_free_gift
                }
            }
            // 更新特权适配器
            fansPrivilegeAdapter.notifyItemChanged(2)

            // 获取选中的成本项
            cost = fansOptionAdapter.getCostList()?.get(select)

            // 更新按钮文本
            updateOpenFansButton(cost = cost)
        }
        mBinding.optionRecycler.apply {
            // Lays the options out in three columns, one for each index the callback handles.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = fansOptionAdapter
        }

        // 初始化特权适配器
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Keep this order, because the option callback updates position 2 by index.
        fansPrivilegeAdapter.list.add(FansPrivilege(LiveStudioStrings.exclusive_comment_flag, LiveStudioDrawables.icon_fans_comment_flag))
        fansPrivilegeAdapter.list.add(FansPrivilege(LiveStudioStrings.special_data_card, LiveStudioDrawables.icon_fans_data_card))
        fansPrivilegeAdapter.list.add(FansPrivilege(LiveStudioStrings.free_gift, LiveStudioDrawables.icon_silent_free_gift))
        fansPrivilegeAdapter.list.add(FansPrivilege(LiveStudioStrings.exclusive_gift, LiveStudioDrawables.icon_fans_exclusive_gift))
        mBinding.recyclerView.adapter = fansPrivilegeAdapter

        // 加载主播头像
        Glide.with(requireContext()).load(anchorAvatar).error(LiveStudioDrawables.somebody).into(mBinding.icAnchorLogo)

        // 设置按钮点击监听
mBinding.btnOpenFans.setOnClickListener(ViewClickListener{
    // getOrNull means a null cost list or an out-of-range selection sends no request. Otherwise
    // the cost's type is sent to openFans as a string.
    val cost = fansOptionAdapter.getCostList()?.getOrNull(fansOptionAdapter.getSelectedPosition())
            cost?.let {
                mViewModel.openFans(costType = it.type.toString())
            }
})
mBinding.fansListImage.setOnClickListener(ViewClickListener{
    // Opens the member list in the shared container for the same anchor name and vid.
    FansListFragment.show(parentFragmentManager, LiveStudioIds.container, anchorName, vid)
})
        mBinding.tvFansMember.setOnClickListener(ViewClickListener{
            // Reuses the list image's handler so both views open the same list.
            mBinding.fansListImage.performClick()
        })
        mBinding.tvMonthExp.setOnClickListener(ViewClickListener{
            AutoService.loadAppModuleService()?.starFansGroupRankActivity(requireActivity())
        })
        mBinding.tvMonthRank.setOnClickListener(ViewClickListener{
            // Delegates to the monthly-exp handler, so both stats open the rank activity.
            mBinding.tvMonthExp.performClick()
        })

        // 获取粉丝选项数据
        mViewModel.loadFansOptions()
    }

    override fun observeData() {
        super.observeData()

        // 观察粉丝选项数据
        mViewModel.getFansOptionsLiveData().observe(viewLifecycleOwner) { response ->
            // 设置选项列表
            fansOptionAdapter.setCostList(response.costList)
            // The cost list is replaced as a whole, so the full grid is redrawn.
            fansOptionAdapter.notifyDataSetChanged()

            // 更新月度数据
            mBinding.tvMonthExp.text = response.thisMonthExp.toString()
            mBinding.tvMonthRank.text = response.thisMonthRank.toString()
            mBinding.tvFansMember.text = response.totalMembers.toString()

            // 更新我的粉丝经验值
            mBinding.tvMineFansExp.text = String.format(getString(LiveStudioStrings.my_fans_exp), response.totalExp)

            // 更新粉丝团名称和等级
            mBinding.tvFansGroupName.text = response.name ?: ""
            // FansFormatter maps the numeric level to its badge drawable.
            mBinding.icFansLevel.setImageResource(FansFormatter.levelIcon(response.level))

            // 更新按钮文本
            val cost = response.costList?.getOrNull(0)
            updateOpenFansButton(cost)

            // 设置守护列表
            response.memberList?.list?.let { it ->
                val list = ArrayList<String>()
                // Takes at most the first three members, so five members give three avatars and
                // two give two. A null logoUrl becomes "".
                for (i in 0 until (if (it.size < 3) it.size else 3)) {
                    list.add(it[i].logoUrl ?: "")
                }
                mBinding.guardList.setViews(list)
            }
        }

        // 观察加入弹窗事件
            mViewModel.getJoinResultLiveData().observe(viewLifecycleOwner) {
                // The dialog names the currently selected option, with "" used when the list or
                // the name is null.
                FansJoinDialog(requireContext(), false, fansOptionAdapter.getCostList()?.get(fansOptionAdapter.getSelectedPosition())?.name?:"", anchorNickName).show()
            }
    }

    /**
     * A null cost changes nothing. A non-zero expireAt counts as an existing membership and shows
     * the renew label in bold, followed by the formatted expiry date in parentheses in normal
     * weight. An expireAt of 0 shows the bold join label.
     */
    private fun updateOpenFansButton(cost: Cost?) {
        if (cost != null) {
            if (cost.expireAt != 0L) {
                val expireText = "(${String.format(getString(LiveStudioStrings.expire_time), FansFormatter.formatDate(cost.expireAt))})"
                // The button's base typeface is reset to normal so that only the bold span sets
                // the weight of the label.
                mBinding.btnOpenFans.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                FansFormatter.setSpannableText(requireContext(),
                                    mBinding.btnOpenFans,
                                    getString(LiveStudioStrings.at_once_xufei),
                                     expireText,
                                    LiveStudioColors.color_white,
                                    LiveStudioColors.color_white,
                    Typeface.BOLD, Typeface.NORMAL)
            } else {
                mBinding.btnOpenFans.setText(LiveStudioStrings.join_fans)
                mBinding.btnOpenFans.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
}
