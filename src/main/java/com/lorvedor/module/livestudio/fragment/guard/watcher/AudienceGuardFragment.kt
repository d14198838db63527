/*
 * Shows a viewer's guard panel for one anchor: a three-column grid of guardian options, a
 * horizontal strip of privileges, and open, upgrade and privilege-switch buttons. The view model
 * loads the options and the guard list. Its LiveData results, and a bus event that carries the
 * same response type, come back through observeData and initView into bindOptions. bindOptions
 * picks the option to start on and calls selectOption, which fills the header and then runs
 * rebuildPrivileges, updateUpgradeButtons and updatePrivilegeButtons. Those steps share
 * selectedOption, selectedIndex, defaultOpenIndex and the privileges list, so each one reads what
 * earlier steps left there.
 */
package com.lorvedor.module.livestudio.fragment.guard.watcher

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioIds
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.adapter.FansPrivilegeAdapter
import com.lorvedor.module.livestudio.adapter.GuardOptionAdapter
import com.lorvedor.module.livestudio.bean.message.FansPrivilege
import com.lorvedor.module.livestudio.bean.message.GuardianOptions
import com.lorvedor.module.livestudio.bean.message.GuardianOptionsResponse
import com.lorvedor.module.livestudio.databinding.LiveStudioFragmentAudienceGuardBinding
import com.lorvedor.module.livestudio.dialog.BalanceNotEnoughDialog
import com.lorvedor.module.livestudio.dialog.guard.EditGuardTimeDialog
import com.lorvedor.module.livestudio.fragment.guard.GuardListFragment
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.model.guard.watcher.AudienceGuardViewModel
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.TimeFormat
import com.brivatix.common.util.ToastUtil
import com.brivatix.common.util.TimeUtils
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.auto_service.AutoService
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import kotlin.math.max

class AudienceGuardFragment : BaseFragment<AudienceGuardViewModel, LiveStudioFragmentAudienceGuardBinding>(){

    companion object {
        /**
         * Stores the four strings under the bundle keys that initView reads back; the key strings
         * in both places must stay identical.
         */
        fun newInstance(
            anchorName: String,
            anchorNickName: String,
            anchorAvatar: String,
            vid: String
        ): AudienceGuardFragment {

            val fragment = AudienceGuardFragment()

            val bundle = Bundle()
            bundle.putString("key_anchor_name", anchorName)
            bundle.putString("key_anchor_nick_name", anchorNickName)
            bundle.putString("key_anchor_avatar", anchorAvatar)
            bundle.putString("key_vid", vid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs on an option tap with the tapped index. Position 2 of the privilege strip is the fixed
     * experience entry: index 0 gives it the half-bonus text and any other index the double-bonus
     * text. It is redrawn before selectOption refreshes the rest.
     */
    private val guardOptionAdapter by lazy {
        GuardOptionAdapter {
            if(it == 0) {
                fansPrivilegeAdapter.list[2].descId = LiveStudioStrings.experience_add_half
            } else {
                fansPrivilegeAdapter.list[2].descId = LiveStudioStrings.experience_add_double
            }
            fansPrivilegeAdapter.notifyItemChanged(2)
            selectOption(it)
        }
    }

    /**
     * Built lazily, so it must not be touched before the binding exists; initView is its first
     * use. Its four fixed entries sit at positions 0 to 3 and are never removed. rebuildPrivileges
     * appends the option-specific entries after them.
     */
    private val fansPrivilegeAdapter : FansPrivilegeAdapter by lazy {
        FansPrivilegeAdapter().apply {
            hasBottom = true
            layoutGuidePrivilegeContainer = mBinding.layoutGuidePrivilegeContainer
            list.add(FansPrivilege(LiveStudioStrings.exclusive_recommend_bg,LiveStudioDrawables.live_guard_recommend_bg))
            list.add(FansPrivilege(LiveStudioStrings.exclusive_avatar,LiveStudioDrawables.live_guard_avatar2))
            list.add(FansPrivilege(LiveStudioStrings.experience_add_half,LiveStudioDrawables.live_guard_exprience))
            list.add(FansPrivilege(LiveStudioStrings.exclusive_gift,LiveStudioDrawables.live_guard_exclusive_gift))
        }
    }

    /**
     * Holds exactly the entries rebuildPrivileges appended last time, so they can be taken back
     * out without touching the four fixed ones.
     */
    private val privileges = mutableListOf<FansPrivilege>()
    private var anchorName = ""
    private var anchorNickName = ""
    private var anchorAvatar = ""
    private var vid = ""
    /**
     * Both stay null or -1 until bindOptions first selects an option.
     */
    private var selectedOption: GuardianOptions? = null
    private var selectedIndex = -1
    /**
     * Index of the highest opened option whose usedType is neither 1 nor 2. It is -1 when there is
     * none, or when some opened option has usedType 1 or 2. updatePrivilegeButtons compares
     * against it.
     */
    private var defaultOpenIndex = -1

    override fun initView() {

        // Three columns; the label switches in updateUpgradeButtons and updatePrivilegeButtons
        // only cover indexes 0 to 2.
        mBinding.optionRecycler.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.optionRecycler.adapter = guardOptionAdapter

        val linearLayoutManager= LinearLayoutManager(requireContext())
        linearLayoutManager.orientation=RecyclerView.HORIZONTAL
        mBinding.recyclerView.layoutManager=linearLayoutManager
        mBinding.recyclerView.adapter = fansPrivilegeAdapter

        // Missing arguments fall back to empty strings, so later calls always get non-null values.
        anchorName = arguments?.getString("key_anchor_name") ?: ""
        anchorNickName = arguments?.getString("key_anchor_nick_name") ?: ""
        anchorAvatar = arguments?.getString("key_anchor_avatar") ?: ""
        vid = arguments?.getString("key_vid") ?: ""

        mViewModel.setAnchorName(anchorName)

        Glide.with(requireContext())
            .load(anchorAvatar)
            .error(LiveStudioDrawables.somebody)
            .into(mBinding.icAnchorLogo)

        mBinding.tvAnchorName.text = anchorNickName

        // Reads the adapter's selected position rather than selectedOption, and does nothing when
        // that position is outside the list.
        mBinding.layoutOpenGuardContainer.setOnClickListener {
            val option = guardOptionAdapter.list.getOrNull(guardOptionAdapter.getSelectedPosition()) ?: return@setOnClickListener
            mViewModel.openGuard(option.guardianId.toString(), vid)
        }

        // Needs a selected option and shows a toast otherwise. When the dialog reports success,
        // the toast text depends on whether the still-selected option was already advanced.
        mBinding.layoutUpdateGuardContainer.setOnClickListener(ViewClickListener { view ->
            selectedOption ?: let {
                ToastUtil.show(view.context, "请选择进阶守护选项...")
                return@ViewClickListener
            }
            EditGuardTimeDialog.show(childFragmentManager,
                anchorName,
                vid, selectedOption!!.guardianId.toString()){
                if(it){
                    selectedOption?.let {option ->
                        if(option.isAdvance){
                            ToastUtil.show(EVBaseNetworkClient.getContext(), "进阶守护续费成功")
                        }else{
                            ToastUtil.show(EVBaseNetworkClient.getContext(), "进阶守护开通成功")
                            onAdvanceChanged(true)
                        }
                    }
                }
            }
        })

        mBinding.openGuardImage.setOnClickListener(ViewClickListener {
            GuardListFragment.show(parentFragmentManager,LiveStudioIds.container,anchorName)
        })

        mBinding.ivQuestionGuard.setOnClickListener(ViewClickListener {
            AutoService.loadAppModuleService()?.startGuardLevelIntroduceActivity(requireActivity())
        })
        mBinding.lookMore.setOnClickListener(ViewClickListener {
            (parentFragment as? DialogFragment)?.dismiss()
            AutoService.loadAppModuleService()?.startGuardImageActivity(requireActivity(),anchorName)
        })
        // Both privilege buttons do nothing when no option is chosen or the button is already
        // selected. Mode 0 is the default series and mode 1 the upgraded one; the result arrives
        // through the use-privilege LiveData.
        mBinding.tvGuardPrivilegeDefault.setOnClickListener(ViewClickListener {
            if(selectedOption == null) return@ViewClickListener
            if(mBinding.tvGuardPrivilegeDefault.isSelected) return@ViewClickListener
            mViewModel.usePrivilege(vid,selectedOption!!.guardianId,0)
        })
        mBinding.tvUpgradeGuardPrivilege.setOnClickListener(ViewClickListener {
            if(selectedOption == null) return@ViewClickListener
            if(mBinding.tvUpgradeGuardPrivilege.isSelected) return@ViewClickListener
            mViewModel.usePrivilege(vid,selectedOption!!.guardianId,1)
        })
        // Results arrive through the observers set in observeData. The bus event hands the same
        // response type straight to bindOptions, so an outside refresh reselects exactly like a
        // fresh load.
        mViewModel.loadGuardianOptions()
        mViewModel.loadGuardList()
        LiveDataBusX.get().with("key_refresh_guard_option_data", GuardianOptionsResponse::class.java).observe(viewLifecycleOwner) {
            bindOptions(it)
        }
    }

    override fun observeData() {
        super.observeData()
        mViewModel.getGuardianOptionsLiveData().observe(viewLifecycleOwner) {
            bindOptions(it)
        }
        // The toast uses the selected option's openStatus as it was before any reload, so an
        // option that was already open gets the renewal text.
        mViewModel.getOpenGuardLiveData().observe(viewLifecycleOwner) {
            selectedOption?.let {option ->
                if(option.openStatus){
                    ToastUtil.show(EVBaseNetworkClient.getContext(), "守护续费成功")
                }else{
                    ToastUtil.show(EVBaseNetworkClient.getContext(), "守护开通成功")
                    onAdvanceChanged(false)
                }
            }
        }
        // Keeps at most three non-empty logo URLs in list order; skipped entries do not count.
        // Example: [null, a, "", b, c, d] gives [a, b, c]. With an empty or null list the avatars
        // stay as they were, but the count text is still updated.
        mViewModel.getGuardListLiveData().observe(viewLifecycleOwner) {
            if(!it.list.isNullOrEmpty()){
                val list = ArrayList<String>()
                it.list?.forEach { item ->
                    if(list.size < 3) {
                        if( !item.logoUrl.isNullOrEmpty() ) {
                            list.add(item.logoUrl!!)
                        }
                    }
                }
                mBinding.guardList.setViews(list)
            }
            mBinding.tvGuardCount.text = mBinding.root.context.getString(LiveStudioStrings.open_guard_person_already_arrow,it.total)
        }
        // Reloads the options, which goes through bindOptions again and can change the selection.
        // The buttons are toggled at once from the result: true marks the upgraded series and
        // false the default one.
        mViewModel.getUsePrivilegeLiveData().observe(viewLifecycleOwner) {
            ToastUtil.show(EVBaseNetworkClient.getContext(), LiveStudioStrings.txt_use_success)
            mViewModel.loadGuardianOptions()
            if(it){
                mBinding.tvGuardPrivilegeDefault.isSelected = false
                mBinding.tvUpgradeGuardPrivilege.isSelected = true
            }else{
                mBinding.tvGuardPrivilegeDefault.isSelected = true
                mBinding.tvUpgradeGuardPrivilege.isSelected = false
            }
        }
        mViewModel.getBalanceNotEnoughLiveData().observe(viewLifecycleOwner) {
            showGuardDialog()
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun selectOption(index: Int){
        // Tapping the current index again does nothing; this is why bindOptions resets
        // selectedIndex before calling here.
        if(selectedIndex == index ) return
        selectedIndex = index
        // The arrow position is offset by one from the option index, e.g. option 0 puts it at 1.
        fansPrivilegeAdapter.updateArrowPosition(index + 1)
        selectedOption = guardOptionAdapter.list[index]
        mBinding.tvLoveLevelNeedToUpgrade.text = selectedOption!!.upgradeTips
        mBinding.tvFigureMyLoveLevel.text = selectedOption!!.guardianLevel.toString()
        mBinding.homeProgress.progress = selectedOption!!.upgradeProgress
        if(selectedOption!!.isLevelMax){
            mBinding.ivMax.visibility = View.VISIBLE
        }else{
            mBinding.ivMax.visibility = View.GONE
        }
        // An opened option shows the renew label with its expiry date in year-month-day form. An
        // unopened one shows the open label with its monthly price.
        if(selectedOption!!.openStatus){
            val expireTime = selectedOption!!.expireTime
            mBinding.btnOpenGuard.setText(LiveStudioStrings.at_once_xufei)
            mBinding.btnOpenGuardDatePriceHint.text = mBinding.root.context.getString(LiveStudioStrings.expire_time,TimeUtils.formatTime(expireTime, TimeFormat.YYYY_MM_DD))
        }else{
            mBinding.btnOpenGuard.setText(LiveStudioStrings.at_once_open)
            mBinding.btnOpenGuardDatePriceHint.text = mBinding.root.context.getString(LiveStudioStrings.guard_coin_monthly,selectedOption!!.monthGuardianEcoin)
        }
        // These run after selectedOption and selectedIndex are set, because all three read that
        // state.
        rebuildPrivileges(index)
        updateUpgradeButtons(index)
        updatePrivilegeButtons(index)
    }

    /**
     * The container's selected state mirrors openStatus. An advanced option gets a fixed renew
     * label per index and its advance expiry date, and always stays enabled. Otherwise the upgrade
     * label and advance price are shown, and the container is enabled at full alpha only when
     * canAdvance holds, else disabled at half alpha. For an index above 2 the previous label text
     * stays.
     */
    private fun updateUpgradeButtons(index:Int){
        if(selectedOption == null ) return
        mBinding.layoutUpdateGuardContainer.setSelected(selectedOption!!.openStatus)
        if(selectedOption!!.isAdvance){
            val advanceExpireTime = selectedOption!!.advanceExpireTime
            when(index){
                0 -> mBinding.btnUpdateGrade.text = "续费默默相随"
                1 -> mBinding.btnUpdateGrade.text = "续费一生一世"
                2 -> mBinding.btnUpdateGrade.text = "续费珍爱永恒"
            }
            mBinding.btnUpdateGuardDatePriceHint.text = mBinding.root.context.getString(LiveStudioStrings.expire_time,TimeUtils.formatTime(advanceExpireTime, TimeFormat.YYYY_MM_DD))
            mBinding.layoutUpdateGuardContainer.alpha = 1.0f
            mBinding.layoutUpdateGuardContainer.isEnabled = true
        }else{
            when(index){
                0 -> mBinding.btnUpdateGrade.setText(LiveStudioStrings.update_grade_momo)
                1 -> mBinding.btnUpdateGrade.setText(LiveStudioStrings.update_grade_life)
                2 -> mBinding.btnUpdateGrade.setText(LiveStudioStrings.update_grade_love)
            }
            mBinding.btnUpdateGuardDatePriceHint.text = mBinding.root.context.getString(LiveStudioStrings.guard_coin_monthly,selectedOption!!.advancePrice)
            if(selectedOption!!.canAdvance){
                mBinding.layoutUpdateGuardContainer.alpha = 1.0f
                mBinding.layoutUpdateGuardContainer.isEnabled = true
            }else{
                mBinding.layoutUpdateGuardContainer.alpha = 0.5f
                mBinding.layoutUpdateGuardContainer.isEnabled = false
            }
        }
    }

    /**
     * With neither openStatus nor isAdvance the group is hidden with INVISIBLE, so it keeps its
     * layout space, and the method stops early.
     */
    private fun updatePrivilegeButtons(index:Int){
        if(selectedOption == null) return
        if(selectedOption!!.openStatus || selectedOption!!.isAdvance){
            mBinding.groupGuardPrivilege.visibility = View.VISIBLE
        }else{
            mBinding.groupGuardPrivilege.visibility = View.INVISIBLE
            return
        }
        when(index){
            0 -> { mBinding.tvGuardPrivilegeDefault.text = "默默守护系列" }
            1 -> { mBinding.tvGuardPrivilegeDefault.text = "一生守护系列" }
            2 -> { mBinding.tvGuardPrivilegeDefault.text = "珍爱守护系列" }
        }
        // The upgraded-series button only appears for advanced options; otherwise it is GONE.
        if(selectedOption!!.isAdvance){
            mBinding.tvUpgradeGuardPrivilege.visibility = View.VISIBLE
            when(index){
                0 -> { mBinding.tvUpgradeGuardPrivilege.text = "默默相随系列" }
                1 -> { mBinding.tvUpgradeGuardPrivilege.text = "一生一世系列" }
                2 -> { mBinding.tvUpgradeGuardPrivilege.text = "珍爱永恒系列" }
            }
        }else{
            mBinding.tvUpgradeGuardPrivilege.visibility = View.GONE
        }
        // usedType 1 selects the default series and 2 the upgraded one. With 0, a button is
        // highlighted only when this index is the defaultOpenIndex that bindOptions found, with
        // isAdvance choosing which one; any other index clears both. Other values leave the states
        // as they were.
        when(selectedOption!!.usedType){
            0 -> {
                if(defaultOpenIndex == index){
                    if(selectedOption!!.isAdvance){
                        mBinding.tvGuardPrivilegeDefault.isSelected = false
                        mBinding.tvUpgradeGuardPrivilege.isSelected = true
                    }else{
                        mBinding.tvGuardPrivilegeDefault.isSelected = true
                        mBinding.tvUpgradeGuardPrivilege.isSelected = false
                    }
                }else{
                    mBinding.tvGuardPrivilegeDefault.isSelected = false
                    mBinding.tvUpgradeGuardPrivilege.isSelected = false
                }
            }
            1 -> {
                mBinding.tvGuardPrivilegeDefault.isSelected = true
                mBinding.tvUpgradeGuardPrivilege.isSelected = false
            }
            2 -> {
                mBinding.tvGuardPrivilegeDefault.isSelected = false
                mBinding.tvUpgradeGuardPrivilege.isSelected = true
            }
        }
    }

    /**
     * Takes the last appended entries back out of the adapter, then builds a new set for this
     * option. isDraw is 0 for an advanced option and 1 otherwise, and is passed to every entry
     * except the index-2 manager entry. Unknown codes add nothing. The avatar hint is always added
     * last.
     */
    private fun rebuildPrivileges(index: Int){
        fansPrivilegeAdapter.list.removeAll(privileges)
        privileges.clear()
        mBinding.tvUpdateGradeTip.text = selectedOption!!.description ?: ""
        val isDraw = if(selectedOption!!.isAdvance) 0 else 1
        // For index 2 the manager entry goes first, and code 5 is skipped below so it does not
        // appear twice.
        if(index == 2){
            privileges.add(FansPrivilege(LiveStudioStrings.update_grade_manager,LiveStudioDrawables.ic_update_guard_manager))
        }
        selectedOption!!.advancePrivileges?.forEach {
            var fansPrivilege: FansPrivilege? = null
            // Example: index 0, not advanced, codes [1, 5, 9] give join and manager entries with
            // isDraw 1; code 9 adds nothing, then the avatar hint follows.
            when(it.toInt()) {
                1 -> {
                    fansPrivilege = FansPrivilege(LiveStudioStrings.update_grade_join,LiveStudioDrawables.ic_update_guard_join,isDraw)
                }
                2 -> {
                    fansPrivilege = FansPrivilege(LiveStudioStrings.update_grade_form,LiveStudioDrawables.ic_update_guard_form,isDraw)
                }
                3 -> {
                    fansPrivilege = FansPrivilege(LiveStudioStrings.update_grade_gift,LiveStudioDrawables.ic_update_guard_gift,isDraw)
                }
                4 -> {
                    fansPrivilege = FansPrivilege(LiveStudioStrings.update_grade_comment,LiveStudioDrawables.ic_update_guard_comment,isDraw)
                }
                5 -> {
                    if(index !=2 ){
                        fansPrivilege = FansPrivilege(LiveStudioStrings.update_grade_manager,LiveStudioDrawables.ic_update_guard_manager,isDraw)
                    }
                }
                6 -> {
                    fansPrivilege = FansPrivilege(LiveStudioStrings.set_manager_beyond_5,LiveStudioDrawables.ic_update_guard_manager,isDraw)
                }
            }
            fansPrivilege?.let {
                privileges.add(it)
            }
        }

        run {
            val fansPrivilege = FansPrivilege(LiveStudioStrings.privilege_guard_avatar_hint,LiveStudioDrawables.live_privilege_guard_avatar,isDraw)
            privileges.add(fansPrivilege)
        }

        fansPrivilegeAdapter.list.addAll(privileges)
        // A full refresh is used because the number of appended entries can change from one option
        // to the next.
        fansPrivilegeAdapter.notifyDataSetChanged()
    }

    /**
     * The option list is replaced only when the response has one; a null list keeps the previous
     * options.
     */
    private fun bindOptions(response: GuardianOptionsResponse){
        response.list?.let {
            guardOptionAdapter.list.clear()
            guardOptionAdapter.list.addAll(it)
        }

        Glide.with(requireContext())
            .load(response.defaultImagePic)
            .error(LiveStudioDrawables.no_guard_coming)
            .into(mBinding.ivGuardComing)

        // The fallback text appears only when no picture URL is given.
        if(response.defaultImagePic.isNullOrEmpty()){
            mBinding.tvGuardComing1.visibility = View.VISIBLE
        }else{
            mBinding.tvGuardComing1.visibility = View.GONE
        }

        mBinding.tvGuardCount.text = getString(LiveStudioStrings.open_guard_person_already_arrow,response.openedPeoples)

        // Resets selectedIndex so the selectOption call below always runs, even for the same
        // index.
        defaultOpenIndex = -1
        selectedIndex = -1
        var highPriorityIndex = -1
        // Among opened options, the last one with usedType 1 or 2 wins. Otherwise the highest
        // opened index is remembered.
        guardOptionAdapter.list.forEachIndexed { index, guardianOption ->
            if(guardianOption.openStatus){
                if(guardianOption.usedType ==1 || guardianOption.usedType == 2){
                    highPriorityIndex = index
                }else{
                    defaultOpenIndex = max(defaultOpenIndex,index)
                }
            }
        }
        // Example: [open/0, open/0, closed] gives target 1 with defaultOpenIndex 1. [open/0,
        // open/2, closed] gives target 1 and clears defaultOpenIndex, so the buttons follow
        // usedType alone. With no opened option the target is 0.
        var targetIndex = max(highPriorityIndex,-1)
        if(targetIndex < 0){
            targetIndex = max(defaultOpenIndex,0)
        }else{
            defaultOpenIndex = -1
        }
        selectOption(targetIndex)
        // The adapter position is set to the same index, because the open-guard click reads the
        // adapter position and not selectedOption.
        guardOptionAdapter.setSelectedPosition(targetIndex)
        guardOptionAdapter.notifyDataSetChanged()
    }

    private fun onAdvanceChanged(advance: Boolean) {

    }

    /**
     * Shown whenever the view model reports that the balance is not enough.
     */
    private fun showGuardDialog(){
        BalanceNotEnoughDialog(
            requireActivity(),
            ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
