/*
 * Shows the signed-in user's profile page: avatar, name, age and gender, level, fan, follow and
 * trend counts, an unread badge and a server-driven menu list. Each onResume fetches user info and
 * the menu list. User info goes into AppLocalConfig before the views are filled. The menu response
 * stores the certification URL in AppPreferences and pulls out a wallet entry that is shown as its
 * own icon. Menu rows, the wallet icon and header controls open activities or full-height
 * WebViewBottomDialog pages, and EventBus or LiveDataBusX messages trigger refreshes.
 */
package com.qz.video.fragment.version_new

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.lorvedor.sdk.network.session.UserSession
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.StatusBarUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.commen.util.DensityUtil2
import com.gartelor.tree.databinding.FragmentMyCenterNewBinding
import com.talteren.bridge.activity.BaseFragment
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.bridge.utils.AgeCalculator
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.bean.PersonalListEntity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.talteren.network.repository.UserRepository
import com.talteren.network.response.UserInfoEntity
import com.github.mzule.activityrouter.router.Routers
import com.qz.video.activity.BaseHomeTabActivity
import com.qz.video.activity.CashInActivityEx
import com.qz.video.activity.FreeFlowWebViewActivity
import com.qz.video.activity.NobleCenterActivity
import com.qz.video.activity.SettingActivity
import com.qz.video.activity_new.MyFansGroupActivity
import com.qz.video.activity_new.UserCenterActivity
import com.qz.video.activity_new.activity.message.AttentionActivity
import com.qz.video.activity_new.activity.message.FansActivity
import com.qz.video.activity_new.activity.message.InviteFriendsActivity
import com.qz.video.activity_new.activity.message.UserGuardActivity
import com.qz.video.activity_new.activity.profit.MyProfitNewActivity
import com.qz.video.adapter_new.MineListAdapter
import com.qz.video.app.YZBApplication
import com.qz.video.bean.eventbus.EventBusMessage
import com.qz.video.dialog.FillUserInformationDialog
import com.qz.video.dialog.ShareDialog
import com.qz.video.im.ChatRoomListActivity
import com.qz.video.utils.UserViewUtils
import com.qz.video.utils.DensityUtils
import com.brivatix.commen.util.ToastUtils2
import com.qz.video.utils.StatisticsUtils
import com.qz.video.utils.DialogUtils
import com.obtavo.lib_base.lifecycle.LiveDataBusX
import com.well.model.R

import lib.core.base.prefs.AppPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心首页
 */
class MyCenterFragment : BaseFragment<BaseViewModel, FragmentMyCenterNewBinding>() {

    /**
     * Created empty in initView and filled by loadMenuList; row taps go through handleMenuClick.
     */
    private var listAdapter: MineListAdapter? = null
    private val shareTypeCopy = lazy { R.id.menu_share_copy_url }
    /**
     * Bind-phone tip dialog, built on first use by showBindPhoneTip and then reused.
     */
    private var tipDialog: Dialog? = null
    /**
     * Cached in initData; handleMenuClick and openCertification dereference it with !!, so
     * initData must run before any menu tap.
     */
    private var prefs: AppPreferences? = null
    /**
     * Menu entry whose URL contains "wallet", taken out of the list and reached through the wallet
     * icon instead; null hides that icon.
     */
    private var walletEntry: PersonalListEntity? = null
    /**
     * Makes the fill-information dialog show at most once for each fragment instance, even though
     * onResume runs many times.
     */
    private var fillInfoShown = false

    override fun initData() {
        prefs = AppPreferences.getInstance(activity)
        // Resets the stored unread counter to zero each time the fragment initializes its data.
        prefs?.putInt("unread_message_count", 0)
    }

    /**
     * The item click listener is attached only if initView has already created listAdapter;
     * otherwise the safe call does nothing.
     */
    override fun initListener() {
        mBinding.mineShare.setOnClickListener(::onShareClick)
        mBinding.mineSettings.setOnClickListener(::onSettingsClick)
        mBinding.viewGo.setOnClickListener(::onViewGoClick)
        mBinding.ivWallet.setOnClickListener(::onWalletClick)
        mBinding.ivNoble.setOnClickListener(::onNobleClick)
        mBinding.ivVip.setOnClickListener(::onVipClick)
        // The VIP group shows only when a VIP URL is configured, because onVipClick loads that
        // URL.
        val vipUrl: String? = AppConfig.getOpenVipUrl()
        if (vipUrl.isNullOrEmpty()) {
            mBinding.groupVip.visibility = View.GONE
        } else {
            mBinding.groupVip.visibility = View.VISIBLE
        }

        mBinding.tvCopy.setOnClickListener(::onCopyClick)
        mBinding.llMessage.setOnClickListener(::onMessageClick)
        mBinding.llFansGroup.setOnClickListener(::onFansGroupClick)

        // Looks the tapped row up by position in the adapter's current data, so it sees the list
        // as set by the latest loadMenuList.
        listAdapter?.setOnItemClickListener { adapter, view, position ->
            handleMenuClick(listAdapter?.data!![position])
        }

        mBinding.tvFans.setOnClickListener(::onFansCountClick)
        mBinding.tvFansLabel.setOnClickListener(::onFansLabelClick)
        mBinding.tvFollow.setOnClickListener(::onFollowCountClick)
        mBinding.tvFollowLabel.setOnClickListener(::onFollowLabelClick)
        mBinding.tvTrends.setOnClickListener(::onTrendsCountClick)
        mBinding.tvTrendsLabel.setOnClickListener(::onTrendsLabelClick)
        mBinding.tvLevel.setOnClickListener(::onLevelClick)
        mBinding.tvLevelLabel.setOnClickListener(::onLevelLabelClick)
    }

    /**
     * Registration is checked first because EventBus throws when the same subscriber registers
     * twice; onDestroy removes it.
     */
    override fun initView() {
        // 1. 初始化基础控件
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        listAdapter = MineListAdapter(arrayListOf())
        mBinding.rvList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        mBinding.rvList.setHasFixedSize(true)
        mBinding.rvList.adapter = listAdapter

        // 2. 使用项目原生 LiveDataBusX 处理刷新
        LiveDataBusX.get().with("update_user_info", Any::class.java).observe(this) {
            refreshUserInfo()
        }
        // 3. 处理未读消息总线
        if (activity != null && !requireActivity().isFinishing && activity is BaseHomeTabActivity) {
            (activity as BaseHomeTabActivity).messageCenterModel.unreadCount
                .observe(viewLifecycleOwner) { updateUnreadCountUI(it) }
        }

        // 4. 动态计算状态栏高度
        val lp = mBinding.mineSettings.layoutParams as ConstraintLayout.LayoutParams
        // Uses the larger of 24dp and the status bar height. For example, at density 3, 24dp is
        // 72px, so a 96px status bar wins and the margin is 96px.
        lp.topMargin = DensityUtil2.dp2px(mBinding.root.context, 24.0f)
            .coerceAtLeast(StatusBarUtil.getStatusBarHeight(mBinding.root.context))
        mBinding.mineSettings.layoutParams = lp
    }

    override fun onResume() {
        super.onResume()
        // Both loads run on every resume, so returning from a settings or profile screen shows
        // fresh data.
        refreshUserInfo()
        loadMenuList()

        if (!fillInfoShown && AppLocalConfig.shouldShowPercentCompleteTip()) {
            fillInfoShown = true
            FillUserInformationDialog(childFragmentManager).showDialog()
        }
    }

    /**
     * Fetches the current user's extended info on the IO thread and handles it on the main thread.
     * On failure nothing happens, and the views keep their previous values.
     */
    private fun refreshUserInfo() {
        val userId = UserSession.getUserName()
        UserRepository.getUserInfoWithExtend(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<UserInfoEntity?, Any>() {
                override fun onSuccess(entity: UserInfoEntity?) {
                    // A late response after the fragment is detached is dropped, because the views
                    // may no longer exist.
                    if (!isAdded || entity == null) return
                    // 同步全局配置
                    AppLocalConfig.updateUserInfo(entity)
                    // 更新UI
                    updateUIWithUserInfo(entity)
                }

                override fun onFail(e: FailResponse<Any>?) {}
                override fun onOtherError(e: Throwable) {}
            })

    }



    /**
     * The certification URL is saved before the wallet entry is removed, so it is taken from the
     * full list.
     */
    private fun loadMenuList() {
        UserRepository.getPersonalList()
            .subscribe(object : ResponseObserver<List<PersonalListEntity>, Any>() {
                override fun onSuccess(list: List<PersonalListEntity>) {
                    if (!isAdded) return
                    saveCertificationUrl(list)

                    val chosenList = list as ArrayList<PersonalListEntity>

                    walletEntry = null
                    // Every entry is checked, so if several URLs contain "wallet", the last one
                    // wins.
                    chosenList.forEach { entity ->
                        if (entity.url!!.contains("wallet")) walletEntry = entity
                    }

                    if (walletEntry == null) {
                        // INVISIBLE rather than GONE keeps the wallet group's space in the layout.
                        mBinding.groupWallet.visibility = View.INVISIBLE
                    } else {
                        mBinding.groupWallet.visibility = View.VISIBLE
                        // Removed from the list so the wallet appears only as the icon, not also
                        // as a row.
                        chosenList.remove(walletEntry!!)
                    }

                    listAdapter?.setList(chosenList)
                }
                override fun onFail(e: FailResponse<Any>?) {}
                override fun onOtherError(e: Throwable) {}
            })
    }

    /**
     * Returns early when the host activity is gone or finishing, because resources and the binding
     * are used below.
     */
    private fun updateUIWithUserInfo(entity: UserInfoEntity?) {
        if (activity == null || requireActivity().isFinishing || entity == null) return

        UserViewUtils.loadAvatar(activity, entity.avatar, mBinding.myUserPhoto)

        mBinding.tvId.text = "ID:${entity.name}"
        mBinding.tvName.text = entity.nickname

        if (entity.nicknameCreting) {
            mBinding.nickReviewState.visibility = View.VISIBLE
        } else {
            mBinding.nickReviewState.visibility = View.GONE
        }

        // Age stays 0 when no birthday is set, so the label reads "0岁".
        var userAge = 0
        if (!TextUtils.isEmpty(entity.birthday)) {
            userAge = AgeCalculator.getAge(entity.birthday!!)
        }
        // Any sex value other than "male", including null, gets the female label.
        if ("male" == entity.sex) {
            mBinding.tvGender.text = "${userAge}岁·${resources.getString(R.string.male)}"
        } else {
            mBinding.tvGender.text = "${userAge}岁·${resources.getString(R.string.female)}"
        }

        mBinding.myUserPhoto.setIsVip(0)
        if (entity.avatarCerting) {
            mBinding.reviewMask.visibility = View.VISIBLE
        } else {
            mBinding.reviewMask.visibility = View.GONE
        }

        if (entity.isVip) {
            mBinding.iconVip.visibility = View.VISIBLE
        } else {
            mBinding.iconVip.visibility = View.GONE
        }

        mBinding.tvLevel.text = entity.userLevel.toString()

        // The three counts must be present; each is narrowed to Int and shortened by formatCount.
        mBinding.tvFans.text = formatCount(entity.fansCount?.toInt()!!)
        mBinding.tvFollow.text = formatCount(entity.followCount?.toInt()!!)
        mBinding.tvTrends.text = formatCount(entity.trendsCount?.toInt()!!)
    }

    /**
     * For example, 5 shows "5", 150 shows "99+", and 0 or a negative value hides the badge.
     */
    private fun updateUnreadCountUI(it: Int) {
        mBinding.tvCount.visibility = View.GONE
        if (it > 0) {
            mBinding.tvCount.visibility = View.VISIBLE
            if (it > 99) {
                mBinding.tvCount.text = "99+"
            } else {
                mBinding.tvCount.text = "" + it
            }
        } else {
            mBinding.tvCount.visibility = View.GONE
        }
    }

    /**
     * Shortens counts with a "w" (ten-thousand) or "k" suffix and drops a zero decimal. 20500
     * gives "2w", 12345 gives "1.2w", 1050 gives "1k", 2345 gives "2.3k" and 999 stays "999". The
     * decimal separator follows the default locale.
     */
    private fun formatCount(count: Int): String {
        return when {
            count >= 10000 -> {
                if (count % 10000 < 1000) "${count / 10000}w" else String.format("%.1f", count.toFloat() / 10000) + "w"
            }
            count >= 1000 -> {
                if (count % 1000 < 100) "${count / 1000}k" else String.format("%.1f", count.toFloat() / 1000) + "k"
            }
            else -> count.toString()
        }
    }

    /**
     * Checks in a fixed order: known titles first, compared with localized strings, then type
     * codes, then app scheme, web links and finally the flow-cash toast. An earlier match wins
     * even if the URL would also fit a later branch.
     */
    private fun handleMenuClick(entity: PersonalListEntity?) {
        if (entity == null) return

        val title = entity.title
        val isShare = entity.isIs_share
        // A redirect entry gets an empty URL, so it skips the scheme and web branches and can only
        // match by title or type.
        val itemUrl = if (entity.redirect) "" else entity.url

        LogUtil.log("Chosen", "replaceUrl=" + entity.url)

        if (entity.title == getString(R.string.e_coin_cash_in)) {
            StatisticsUtils.onEvent("nav_left_cach_in")
            startActivity(Intent(activity, CashInActivityEx::class.java))
        } else if (entity.title == getString(R.string.my_profit)) {
            StatisticsUtils.onEvent("nav_left_profile")
            startActivity(Intent(activity, MyProfitNewActivity::class.java))
        } else if (entity.title == getString(R.string.free_flow)) {
            val intent = Intent(context, FreeFlowWebViewActivity::class.java)
            intent.putExtra("extra_free_flow_url", entity.url)
            // Started for a result with request code 7021; its handling is in the host or the base
            // class.
            startActivityForResult(intent, 7021)
        } else if (entity.type == 100) {
            startActivity(Intent(requireContext(), UserGuardActivity::class.java))
        } else if (entity.type == 101) {
            StatisticsUtils.onEvent("message_friends_search_btn")
            startActivity(Intent(activity, InviteFriendsActivity::class.java))
        } else if (itemUrl.startsWith("oupai://")) {
            // If the router cannot resolve the scheme, the tap is ignored.
            val schemeIntent = Routers.resolve(activity, itemUrl) ?: return
            if (!TextUtils.isEmpty(title)) {
                schemeIntent.putExtra("extra_title", title)
            }
            startActivity(schemeIntent)
        } else if (itemUrl.startsWith("http") || itemUrl.startsWith("https") || itemUrl.startsWith("www.")) {
            // Any web link except the certification entry opens in a full-height bottom web
            // dialog.
            if (TextUtils.isEmpty(title) || title != getString(R.string.attestation_name)) {
                val dialog = WebViewBottomDialog.Builder(childFragmentManager)
                    .setUrl(itemUrl)
                    .setHeightRatio(1.0f)
                    .setFullWidth()
                    .build()
                dialog.show(parentFragmentManager, "WebViewBottomDialog")
            } else {
                // This value is written by saveCertificationUrl during loadMenuList.
                val url = prefs!!.getString("key_param_certifacation_url")
                val userInfo = AppLocalConfig.getUserInfo()
                val isBindPhone = userInfo?.isBindingPhone ?: false

                // With a bound phone and a stored URL, the link opens directly. Without a bound
                // phone, the bind tip shows. With a bound phone but no stored URL,
                // openCertification is called and returns without showing anything.
                if (!isBindPhone || url.isNullOrEmpty()) {
                    if (AppLocalConfig.getUserInfo()?.isBindingPhone != true) {
                        showBindPhoneTip(itemUrl)
                    } else {
                        openCertification(itemUrl, isShare, title)
                    }
                } else {
                    val dialog = WebViewBottomDialog.Builder(parentFragmentManager)
                        .setHeightRatio(1.0f)
                        .setFullWidth()
                        .setUrl("$itemUrl")
                        .build()
                    dialog.show(parentFragmentManager, "WebViewBottomDialog")
                }
            }
        } else {
            // Falls through silently unless the title is the flow-cash entry and its URL is empty,
            // in which case a toast is shown.
            if (!TextUtils.isEmpty(title) && title == getString(R.string.flow_cash) && TextUtils.isEmpty(itemUrl)) {
                ToastUtils2.show(activity, R.string.huawei_not_bind_phone_tip)
            }
        }
    }

    private fun onShareClick(view: View) {
        // Reads the avatar, share URL and name from YZBApplication's user info; avatar and share
        // URL must be non-null. Index 0 of the share texts is the title and index 1 is the
        // content.
        val shareBg = YZBApplication.getUserInfo().avatar!!
        val userId = YZBApplication.getUserInfo().shareUrl!!
        val shareData = DensityUtils.getShareTexts(activity, 4, AppLocalConfig.getNickname(), "", YZBApplication.getUserInfo().name, "")
        val shareTitle = shareData[0]
        val shareContent = shareData[1]
        ShareDialog(shareBg, userId, shareTitle, shareContent).showDialog()
    }

    private fun onSettingsClick(view: View) {
        requireActivity().startActivity(Intent(activity, SettingActivity::class.java))
    }

    private fun onViewGoClick(view: View) {
        // Opens the own profile page on its default tab; openUserCenterTab opens the same page on
        // tab index 1.
        val currentUserId = UserSession.getUserName()
        val intent = Intent(requireContext(), UserCenterActivity::class.java)
        intent.putExtra("extra_user_id", currentUserId)
        requireContext().startActivity(intent)
    }

    private fun onWalletClick(view: View) {
        // Does nothing until loadMenuList has found a wallet entry; otherwise the tap goes through
        // the normal menu routing.
        if (walletEntry != null) {
            handleMenuClick(walletEntry)
        }
    }

    private fun onNobleClick(view: View) {
        startActivity(Intent(activity, NobleCenterActivity::class.java))
    }

    private fun onVipClick(view: View) {
        val dialog = WebViewBottomDialog.Builder(parentFragmentManager)
            .setHeightRatio(1.0f)
            .setFullWidth()
            .setUrl("${AppConfig.getOpenVipUrl()}")
            .build()
        dialog.show(parentFragmentManager, "WebViewBottomDialog")
    }

    private fun onCopyClick(view: View) {
        copyUserId()
    }

    private fun onMessageClick(view: View) {
        startActivity(Intent(requireContext(), ChatRoomListActivity::class.java))
    }

    private fun onFansGroupClick(view: View) {
        val intent = Intent(activity, MyFansGroupActivity::class.java)
        startActivity(intent)
    }

    private fun onFansCountClick(view: View) {
        openFans()
    }

    private fun onFansLabelClick(view: View) {
        openFans()
    }

    private fun onFollowCountClick(view: View) {
        openAttention()
    }

    private fun onFollowLabelClick(view: View) {
        openAttention()
    }

    private fun onTrendsCountClick(view: View) {
        openUserCenterTab()
    }

    private fun onTrendsLabelClick(view: View) {
        openUserCenterTab()
    }

    /**
     * The level URL must be configured, because it is dereferenced with !!; the label tap goes
     * through this same handler.
     */
    private fun onLevelClick(view: View) {
        val levelUrl = AppConfig.getLevelUrl()!!
        val dialog = WebViewBottomDialog.Builder(childFragmentManager)
            .setUrl(levelUrl)
            .setHeightRatio(1.0f)
            .setFullWidth()
            .build()
        dialog.show(parentFragmentManager, "WebViewBottomDialog")
    }

    private fun onLevelLabelClick(view: View) {
        onLevelClick(view)
    }

    /**
     * Fans and following pages are opened for the current user by passing the session user name as
     * the user id.
     */
    private fun openFans() {
        StatisticsUtils.onEvent("mine_fans")
        val intent = Intent(requireContext(), FansActivity::class.java)
        intent.putExtra("extra_user_id", UserSession.getUserName())
        startActivity(intent)
    }

    private fun openAttention() {
        StatisticsUtils.onEvent("mine_followers")
        val intent = Intent(requireContext(), AttentionActivity::class.java)
        intent.putExtra("extra_user_id", UserSession.getUserName())
        startActivity(intent)
    }

    private fun openUserCenterTab() {
        val currentUserId = UserSession.getUserName()
        val intent = Intent(requireContext(), UserCenterActivity::class.java)
        intent.putExtra("extra_user_id", currentUserId)
        intent.putExtra("extra_tab_index", 1) // Trends tab
        requireContext().startActivity(intent)
    }

    /**
     * The dialog is built only on the first call, so later calls show the dialog built with the
     * URL from that first call.
     */
    private fun showBindPhoneTip(url: String?) {
        if (tipDialog == null) {
            tipDialog = DialogUtils.createDialog(activity, 111, url)
        }
        tipDialog?.show()
    }

    /**
     * Copies the session user name, the same value the header shows after "ID:", and confirms with
     * a toast.
     */
    private fun copyUserId() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy_id", UserSession.getUserName())
        clipboard.setPrimaryClip(clip)
        ToastUtil.show(requireContext(), R.string.chat_copy_success)
    }

    private fun saveCertificationUrl(list: List<PersonalListEntity>) {
        // Writes the URL of every certification-titled entry, so the last one wins. When none is
        // present, the earlier stored value is kept.
        for (entity in list) {
            if (entity.title == getString(R.string.attestation_name)) {
                AppPreferences.getInstance(activity).putString("key_param_certifacation_url", entity.url)
            }
        }
    }

    /**
     * Shows the passed URL only when a certification URL has been stored; the other two parameters
     * are not read.
     */
    private fun openCertification(url: String, isShare: Boolean, title: String?) {
        val url1 = prefs!!.getString("key_param_certifacation_url")
        if (TextUtils.isEmpty(url1)) {
            return
        }
        val dialog = WebViewBottomDialog.Builder(parentFragmentManager)
            .setHeightRatio(1.0f)
            .setFullWidth()
            .setUrl("$url")
            .build()
        dialog.show(parentFragmentManager, "WebViewBottomDialog")
    }


    /**
     * Called on the main thread because it touches views. Code 42 reruns the whole onResume path,
     * meaning both loads and the fill-information check, while 48 refetches only user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusMessage?) {
        if (!isAdded || message == null) return
        if (42 == message.what) {
            onResume()
        }
        if (48 == message.what) {
            refreshUserInfo()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initView, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
