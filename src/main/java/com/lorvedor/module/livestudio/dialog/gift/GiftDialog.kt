/*
 * Shows a bottom-sheet panel where the user picks and sends a regular gift, a graffiti (drawn)
 * gift or an item from their backpack (package). GiftDialogBuilder collects the options and owner
 * callbacks, and the dialog reads that builder for its whole lifetime. The gift view reports picks
 * through the GiftSelectionListener callbacks. Each pick stores at most one of the three selection
 * fields and calls updateButtons, which decides whether Confirm or Give/Use is active. Confirm
 * leads to sendGift or sendGraffiti, and Give/Use lead to packageGive/packageUse, which branch on
 * the item's type. Gift types 8 and 12 pass a server check both when picked and when sent before
 * the owner's onGiftConfirmed runs.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorvedor.module.livestudio.LiveStudioDrawables
import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.bean.message.FansOptionsResponse
import com.lorvedor.module.livestudio.bean.message.GuardianOptionsResponse
import com.lorvedor.module.livestudio.bean.message.TreasureChestBean
import com.lorvedor.module.livestudio.databinding.DialogGiftBinding
import com.lorvedor.module.livestudio.dialog.ContinuousDeliveryDialog
import com.lorvedor.module.livestudio.dialog.FansTipDialog
import com.lorvedor.module.livestudio.dialog.GivePackageGiftDialog
import com.lorvedor.module.livestudio.dialog.GuardianTipDialog
import com.lorvedor.module.livestudio.dialog.MessageInputDialog
import com.lorvedor.module.livestudio.dialog.NicknameDialog
import com.lorvedor.module.livestudio.dialog.NobleTipDialog
import com.lorvedor.module.livestudio.dialog.NormalInputDialog
import com.lorvedor.module.livestudio.dialog.TreasureChestDialog
import com.lorvedor.module.livestudio.fragment.gift.GiftSelectionListener
import com.lorvedor.module.livestudio.model.GiftModel
import com.lorvedor.module.livestudio.view.SeatChangeListener
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.KeyboardUtil
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ScreenUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.brivatix.ui.dialog.BaseBottomDialog
import com.talteren.bridge.auto_service.AutoService
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.pay.PayHelper
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.AppConfig
import com.talteren.network.bean.PackageGift
import com.talteren.network.util.AssetBalanceUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The constructor is private, so instances come only from GiftDialogBuilder.build(). Every option
 * and callback is then read live from the builder held here.
 */
class GiftDialog private constructor(private val builder: GiftDialogBuilder) :
    BaseBottomDialog(),
    GiftSelectionListener,
    SeatChangeListener {

    /**
     * Scoped to this dialog through ViewModelProvider(this). Lazy, so it is first created when
     * onViewCreated asks it to refresh the user's assets.
     */
    private val mUserModel: UserModel by lazy { ViewModelProvider(this)[UserModel::class.java] }

    /**
     * Lazy and scoped to this dialog, so onViewCreated and onDestroy reach the same GiftModel.
     * Registering and removing the treasure chest observer therefore acts on the same LiveData.
     */
    private val giftModel: GiftModel by lazy { ViewModelProvider(this)[GiftModel::class.java] }

    /**
     * The current regular gift. It is set only by selectGift, which clears the other two selection
     * fields. At most one of the three is non-null at any time.
     */
    private var selectedGift: DBResourcesGiftEntity? = null

    /**
     * The current graffiti gift. It is set only in onGraffitiGiftSelected, which clears the other
     * two selection fields.
     */
    private var selectedGraffitiGift: DBResourcesGiftEntity? = null

    /**
     * The current backpack item. It is set only in onPackageGiftSelected, which also makes the
     * item's owned number the counter's maximum.
     */
    private var selectedPackageGift: PackageGift? = null

    /**
     * Kept in a field so the rename callback in packageUse can dismiss this dialog after the
     * server reports success.
     */
    private var nickNameDialog: NicknameDialog? = null

    private val mHandler by lazy { Handler() }

    companion object {
        private val TAG = GiftDialog::class.java.simpleName
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not bound to a lifecycle. Without this removal the observer would keep
        // opening treasure chest dialogs after this one is destroyed.
        giftModel.getTreasureChestList()
            .removeObserver(treasureChestListObserver)
        // This drops any pending messages posted to mHandler, so they cannot run after the
        // dialog is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Anchors the window to the bottom-end corner with full height. In portrait the width fills
     * the screen. In landscape the width becomes ScreenUtil.getScreenHeight, so the panel is a
     * strip at the end edge rather than spanning the screen.
     */
    override fun configureWindow(window: Window) {
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.END or Gravity.BOTTOM
        layoutParams.width = if (!ScreenUtil.isLandscape(requireActivity())) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ScreenUtil.getScreenHeight(requireContext())
        }
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        // The window itself is transparent, so only the views in the layout draw the panel and its
        // backdrop.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun getDimAmount(): Float {
        // A light dim, so the live room behind stays visible.
        return 0.1f
    }

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException,
     * so every helper below assumes the view exists.
     */
    private lateinit var mViewBinding: DialogGiftBinding
    /**
     * Lazy so that observeForever and removeObserver receive the same instance.
     */
    private val treasureChestListObserver by lazy { TreasureChestListObserver() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The window attributes from configureWindow decide the final
        // size.
        mViewBinding = DialogGiftBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In auto-send mode the recharge hint is hidden from the start. Otherwise it keeps its
        // layout visibility until onSeatChanged calls updateRechargeHint.
        val isAutoSend = builder.isAutoSend()
        if (isAutoSend) {
            updateRechargeHint(false)
        }
        // A tap on the root area outside the panel closes the dialog.
        mViewBinding.clRoot.setOnClickListener {
            dismiss()
        }
        // Starts with an empty canvas, so no strokes carry over into this dialog.
        mViewBinding.graffitiView.clear()
        mViewBinding.graffitiView.setClickListener {
            dismiss()
        }
        mViewBinding.giftView.setOnGiftMenuSelectedListener(this)
        mViewBinding.giftView.setOnGiftSelectedListener(this)
        // The switch button hides itself and brings the gift grid back. It reverses part of what
        // onGraffitiGiftSelected did.
        mViewBinding.graffitiView.getSwitchGraffiti().setOnClickListener {
            mViewBinding.graffitiView.getSwitchGraffiti().visibility = View.GONE
            mViewBinding.giftView.visibility = View.VISIBLE
        }
        // Hands the builder's options to the gift view. defaultGiftId may be null, in which case
        // no gift is preset by this call.
        mViewBinding.giftView.setup(
            childFragmentManager,
            builder.getShowRecharge(),
            builder.isAutoSend(),
            builder.getTitle(),
            builder.getDefaultGiftId()
        )
        mViewBinding.ivRechargeHint.setOnClickListener {
            // If a recharge URL is configured it opens in a web sheet at 70% height. Otherwise the
            // app module service shows its first-recharge dialog. If loadAppModuleService returns
            // null, the safe call makes the tap do nothing.
            val goneUrl = AppConfig.getRechargeUrl()
            if (!TextUtils.isEmpty(goneUrl)) {
                goneUrl?.let {
                    WebViewBottomDialog.Builder(childFragmentManager)
                        .setUrl(it)
                        .setHeightRatio(0.7f)
                        .build()
                        .showDialog()
                }
            } else {
                AutoService.loadAppModuleService()
                    ?.showYZBFirstRechargeSendLotteryDialog(
                        requireActivity()
                    )
            }
        }
        // The noble button is shown only when showRecharge is false.
        mViewBinding.tvOpenNoble.visibility = if (builder.getShowRecharge()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Closes this panel first, then asks the app module service for the VIP dialog on the same
        // activity.
        mViewBinding.tvOpenNoble.setOnClickListener {
            dismiss()
            AutoService.loadAppModuleService()?.showVipDialog(
                requireActivity()
            )
        }
        mViewBinding.btnRecharge.setOnClickListener {
            PayHelper.startRecharge(requireActivity())
        }
        mViewBinding.btnConfirm.setOnClickListener {
            confirmSend()
        }
        mViewBinding.countView.setOnClickListener {
            // Opens a number input seeded with the current count and writes the entered value back
            // into the counter. It uses the builder's FragmentManager, not childFragmentManager.
            val dialog = NormalInputDialog(
                builder.getFragmentManager(),
                mViewBinding.countView.getCurrentCount()
            ) {
                mViewBinding.countView.setCount(it)
            }
            dialog.showDialog()
        }
        mViewBinding.tvPackageRecord.setOnClickListener {
            this.showPackageRecord()
        }
        mViewBinding.btnGive.setOnClickListener {
            this.packageGive()
        }
        mViewBinding.btnUse.setOnClickListener {
            this.packageUse()
        }

        // Shows the cached balance at once, then shows it again after mUserModel has refreshed the
        // assets from the server.
        updateBalance()
        mUserModel.refreshUserAsset {
            updateBalance()
        }
        // Starts listening for treasure chest lists. If the LiveData already holds a value,
        // LiveData delivers it right away, so a chest dialog can appear as soon as the panel
        // opens.
        giftModel.getTreasureChestList().observeForever(treasureChestListObserver)
    }

    /**
     * Needs a selected backpack item; with none it only shows a toast. It announces the item name
     * and count, then opens GivePackageGiftDialog. On success it toasts and reloads the backpack
     * list so the changed quantity shows.
     */
    private fun packageGive() {
        if (selectedPackageGift == null) {
            ToastUtil.show(context?.applicationContext, "请选择背包物品")
            return
        }

        // The count is read once here. Changes to the counter after this point do not reach the
        // give dialog.
        val curCount = mViewBinding.countView.getCurrentCount()
        ToastUtil.show(context?.applicationContext, "赠送背包中的 ${selectedPackageGift?.tool_name} ${curCount}个")

        val dialog = GivePackageGiftDialog(
            requireContext(),
            curCount,
            selectedPackageGift?.tool_name ?: "",
            selectedPackageGift?.tool_id.toString()
        ) {
            Toast.makeText(context, context?.getString(LiveStudioStrings.txt_donate_success), Toast.LENGTH_SHORT).show()
            mViewBinding.giftView.refreshPackageList()
        }

        dialog.show()
    }

    private fun packageUse() {
        // The local copy fixes which item the branches act on. The type 6 callback still reads
        // selectedPackageGift when the user confirms.
        val packageGift: PackageGift = this.selectedPackageGift ?: run {
            ToastUtil.show(context?.applicationContext, "请选择背包物品")
            return
        }
        val curCount = mViewBinding.countView.getCurrentCount()

        when (packageGift.type) {
            // Type 3 accepts exactly one unit. Any other count shows a toast and stops, and the
            // request always sends "1".
            3 -> {
                if (curCount != 1) {
                    ToastUtil.show(context, "坐骑一次只能使用一个")
                    return
                }

                giftModel.usePackageTool(packageGift.type, packageGift.tool_id.toString(), "1") {
                    mViewBinding.giftView.refreshPackageList()
                }
            }

            6 -> {
                // The first two lambdas do nothing; only the count result matters. The count is
                // clamped to the owned number. For example, picking 5 with 3 owned sends "3". If
                // the selection was cleared in the meantime, min(5, 0) is 0, so a toast is shown
                // and no request goes out.
                ContinuousDeliveryDialog(
                    requireContext(),
                    {},
                    {}) { count ->
                    val num = Math.min(count, this@GiftDialog.selectedPackageGift?.number ?: 0)
                    if (num < 1) {
                        ToastUtils2.show(
                            context,
                            LiveStudioStrings.gift_send_number_out_of_bounds_hint
                        )
                        return@ContinuousDeliveryDialog
                    }
                    giftModel.usePackageTool(packageGift.type, packageGift.tool_id.toString(), num.toString()) {
                        mViewBinding.giftView.refreshPackageList()
                    }
                }.show()
            }

            // Type 9 goes through sendPackageTool with the counter's value. It toasts the item
            // name and reloads on success, and toasts the server message on failure.
            9 -> {
                giftModel.sendPackageTool(
                    packageGift.type,
                    packageGift.tool_id.toString(),
                    curCount.toString(),
                    {
                        ToastUtil.show(requireContext(), "发送${packageGift.tool_name} 成功")
                        mViewBinding.giftView.refreshPackageList()
                    },
                    {
                        ToastUtil.show(requireContext(), it)
                    })
            }

            7 -> {
                // Type 7 needs at least use_number on the counter and then always sends exactly
                // use_number. For example, with use_number 10, a count of 12 sends "10", while a
                // count of 8 shows the toast with 10 in it and stops.
                if (curCount < packageGift.use_number) {
                    ToastUtil.show(
                        EVBaseNetworkClient.getContext(),
                        String.format("%s个碎片才可以兑换哦～", packageGift.use_number)
                    )
                    return
                }
                giftModel.usePackageTool(
                    packageGift.type,
                    packageGift.tool_id.toString(),
                    packageGift.use_number.toString()
                ) {
                    mViewBinding.giftView.refreshPackageList()
                }
            }

            13 -> {
                // The rename dialog is built only while the fragment is attached to an activity.
                // Otherwise the field becomes null and the show call below does nothing.
                this.nickNameDialog = activity?.let { fragmentActivity ->
                    NicknameDialog(fragmentActivity) { nickName ->
                        giftModel.changeNickname(
                            packageGift.tool_id.toString(),
                            nickName
                        ) {
                            // On success the rename dialog closes, the keyboard hides and the
                            // backpack reloads. On failure only a toast appears and the rename
                            // dialog stays open for another try.
                            when {
                                it.isSuccess -> {
                                    this@GiftDialog.nickNameDialog?.dismiss()
                                    KeyboardUtil.hideKeyboard(fragmentActivity)
                                    mViewBinding.giftView.refreshPackageList()
                                }

                                else -> {
                                    ToastUtil.show(requireContext(), it.message)
                                }
                            }
                        }
                    }
                }
                nickNameDialog?.show()
            }

            // Type 14 uses the counter's value as the quantity.
            14 -> {
                giftModel.usePackageTool(
                    packageGift.type,
                    packageGift.tool_id.toString(),
                    curCount.toString(),
                    {
                        mViewBinding.giftView.refreshPackageList()
                    }
                )
            }

            17 -> {
                val context = requireContext()
                // Type 17 ignores the counter. The typed message is sent with the item's id, and
                // the backpack reloads after the request.
                MessageInputDialog(context) { message ->
                    giftModel.sendMessageTool(
                        packageGift.tool_id.toString(),
                        message
                    ) {
                        mViewBinding.giftView.refreshPackageList()
                    }
                }.show()
            }

            18 -> {
                // The dialog is dismissed before the owner's callback. The callback runs 100 ms
                // later through a separate handler, which onDestroy does not clear.
                dismiss()
                Handler().postDelayed({
                    // This dialog is passed to the owner even though it has already been dismissed
                    // at this point.
                    builder.getOnPackageGift()
                        ?.invoke(this, packageGift)
                }, 100)
            }

            else -> {
                // Every type not handled above goes to the owner together with the counter value.
                // If no onPackageUse was set, nothing happens.
                builder.getOnPackageUse()?.invoke(this, packageGift, curCount)
            }
        }
    }

    /**
     * Chained setters collect the options. The getters are what GiftDialog reads while it runs.
     * The FragmentManager given here hosts the secondary dialogs that GiftDialog opens: count
     * input, package record, and fan and guardian tips.
     */
    class GiftDialogBuilder(private val fragmentManager: FragmentManager) {

        private var showRecharge: Boolean = false

        private var autoSend: Boolean = false

        private var title: String? = null

        private var fanTipText: String? = null

        private var fanGroupName: String? = null

        private var guardTitle: String? = null

        private var guardTipText: String? = null

        private var defaultGiftId: Int? = null

        /**
         * Run for backpack items of type 18, 100 ms after the panel is dismissed.
         */
        private var onPackageGift: ((GiftDialog, PackageGift) -> Unit)? = null

        /**
         * Run for backpack types that packageUse does not handle itself. It receives the dialog,
         * the item and the counter value.
         */
        private var onPackageUse: ((GiftDialog, PackageGift, Int) -> Unit)? = null

        /**
         * Receives the id of a regular gift once it has passed checkGiftUsable and become the
         * selection.
         */
        private var onGiftIdSelected: ((Int) -> Unit)? = null

        /**
         * Receives the regular gift on Confirm once the type-specific checks pass. For types 7, 8
         * and 12 the panel is not dismissed first, so the owner decides whether to close it.
         */
        private var onGiftConfirmed: ((GiftDialog, DBResourcesGiftEntity) -> Unit)? = null

        // 私聊送礼：收礼人的名字与 IM id
        private var chatMode: Boolean = false

        /**
         * Stored with the chat-mode settings.
         */
        private var remoteName: String? = null

        private var remoteImId: String? = null

        fun setChatMode(chatMode: Boolean): GiftDialogBuilder {
            this.chatMode = chatMode
            return this
        }

        fun setRemoteName(remoteName: String?): GiftDialogBuilder {
            this.remoteName = remoteName
            // GiftModel.receiver is accessed through the class, so it is shared by all GiftModel
            // instances. The value set here outlives this builder.
            GiftModel.receiver = remoteName
            return this
        }

        fun setRemoteImId(remoteImId: String?): GiftDialogBuilder {
            this.remoteImId = remoteImId
            return this
        }

        fun setShowRecharge(showRecharge: Boolean): GiftDialogBuilder {
            this.showRecharge = showRecharge
            return this
        }

        fun getShowRecharge(): Boolean {
            return showRecharge
        }

        fun setAutoSend(autoSend: Boolean): GiftDialogBuilder {
            this.autoSend = autoSend
            return this
        }

        fun isAutoSend(): Boolean {
            return autoSend
        }

        fun setTitle(title: String?): GiftDialogBuilder {
            this.title = title
            return this
        }

        fun getTitle(): String? {
            return title
        }

        fun setOnPackageGift(
            onPackageGift: ((GiftDialog, PackageGift) -> Unit)?
        ): GiftDialogBuilder {
            this.onPackageGift = onPackageGift
            return this
        }

        fun setOnPackageUse(onPackageUse: ((GiftDialog, PackageGift, Int) -> Unit)?): GiftDialogBuilder {
            this.onPackageUse = onPackageUse
            return this
        }

        fun getFragmentManager(): FragmentManager {
            return fragmentManager
        }

        fun getOnPackageUse(): ((GiftDialog, PackageGift, Int) -> Unit)? {
            return onPackageUse
        }

        fun setGuardTitle(guardTitle: String?): GiftDialogBuilder {
            this.guardTitle = guardTitle
            return this
        }

        fun getGuardTitle(): String? {
            return guardTitle
        }

        fun setFanGroupName(fanGroupName: String?): GiftDialogBuilder {
            this.fanGroupName = fanGroupName
            return this
        }

        fun getFanGroupName(): String? {
            return fanGroupName
        }

        fun setFanTipText(fanTipText: String?): GiftDialogBuilder {
            this.fanTipText = fanTipText
            return this
        }

        fun getFanTipText(): String? {
            return fanTipText
        }

        fun setDefaultGiftId(defaultGiftId: Int?): GiftDialogBuilder {
            this.defaultGiftId = defaultGiftId
            return this
        }

        fun getDefaultGiftId(): Int? {
            return defaultGiftId
        }

        fun setOnGiftIdSelected(selectedGiftIdCallback: (Int) -> Unit): GiftDialogBuilder {
            this.onGiftIdSelected = selectedGiftIdCallback
            return this
        }

        fun getOnGiftIdSelected(): ((Int) -> Unit)? {
            return onGiftIdSelected
        }

        fun getOnGiftConfirmed(): ((GiftDialog, DBResourcesGiftEntity) -> Unit)? {
            return onGiftConfirmed
        }

        fun getOnPackageGift(): ((GiftDialog, PackageGift) -> Unit)? {
            return onPackageGift
        }

        fun setGuardTipText(guardTipText: String?): GiftDialogBuilder {
            this.guardTipText = guardTipText
            return this
        }

        fun getGuardTipText(): String? {
            return guardTipText
        }

        fun setOnGiftConfirmed(onGiftConfirmed: ((GiftDialog, DBResourcesGiftEntity) -> Unit)?): GiftDialogBuilder {
            this.onGiftConfirmed = onGiftConfirmed
            return this
        }

        /**
         * Each call makes a new dialog that shares this builder, so later setter calls still
         * affect dialogs already built.
         */
        fun build(): GiftDialog {
            return GiftDialog(this)
        }
    }

    private fun updateBalance() {
        // Reads the cached asset entity rather than fetching it. Each text is formatted as
        // "label:value"; for example, an ecoin of 250 shows as the coin label followed by ":250".
        val assetEntity = AppLocalConfig.getMyAsset()
        var coins = String.format(
            "%s:%s", context?.getString(
                LiveStudioStrings.default_coin_amount_get
            ), assetEntity.ecoin.toString()
        )
        mViewBinding.tvBalance.text = coins
        var diamonds = String.format(
            "%s:%s", context?.getString(LiveStudioStrings.diamonds), assetEntity.barley.toString()
        )
        mViewBinding.tvDiamonds.text = diamonds
    }

    private fun updateButtons() {
        // Priority order: regular gift, then graffiti gift, then backpack item. Either of the
        // first two enables only Confirm. A backpack item enables Give, and Use only when its type
        // is not 21. With nothing selected, all three buttons are off.
        if (selectedGift != null) {
            mViewBinding.btnConfirm.isEnabled = true
            mViewBinding.btnGive.isEnabled = false
            mViewBinding.btnUse.isEnabled = false
            return
        }

        if (selectedGraffitiGift != null) {
            mViewBinding.btnConfirm.isEnabled = true
            mViewBinding.btnGive.isEnabled = false
            mViewBinding.btnUse.isEnabled = false
            return
        }

        if (selectedPackageGift != null) {
            mViewBinding.btnConfirm.isEnabled = false
            mViewBinding.btnGive.isEnabled = true
            // The !! cannot fail here because the field was checked non-null just above.
            mViewBinding.btnUse.isEnabled = selectedPackageGift!!.type != 21
            return
        }

        mViewBinding.btnGive.isEnabled = false
        mViewBinding.btnUse.isEnabled = false
        mViewBinding.btnConfirm.isEnabled = false
    }

    private fun confirmSend() {
        // The return inside run leaves confirmSend, so the graffiti branch runs only when no
        // regular gift is selected.
        selectedGift?.run {
            sendGift(this)
            return
        }

        selectedGraffitiGift?.run {
            sendGraffiti(this)
        }
    }

    private fun sendGift(
        giftsBean: DBResourcesGiftEntity
    ) {
        // Type 7 checks the noble level from AssetBalanceUtils, which is a different source than
        // checkGiftUsable uses. Types 8 and 12 repeat the server check at send time, and the owner
        // callback runs only on a pass. All other types close the panel before the owner callback.
        when (giftsBean.type) {
            7 -> {
                val balance = AssetBalanceUtils.getNobleLevel()
                if (balance < giftsBean.nobleLevel) {
                    // The tip dialog's action closes this panel and opens the VIP dialog. The gift
                    // is not sent.
                    val dialog = NobleTipDialog(requireContext()) {
                        dismiss()
                        AutoService.loadAppModuleService()
                            ?.showVipDialog(
                                requireActivity()
                            )
                    }
                    dialog.show()
                    return
                }

                builder.getOnGiftConfirmed()
                    ?.invoke(this, giftsBean)
            }

            8 -> {
                sendGuardGift(
                    giftsBean,
                    builder.getFanGroupName()
                ) { pass ->
                    if (pass) {
                        builder.getOnGiftConfirmed()
                            ?.invoke(this, giftsBean)
                    }
                }
            }

            12 -> {
                sendFansGift(
                    giftsBean,
                    builder.getFanGroupName()
                ) { pass ->
                    if (pass) {
                        builder.getOnGiftConfirmed()
                            ?.invoke(this, giftsBean)
                    }
                }
            }

            else -> {
                dismiss()
                builder.getOnGiftConfirmed()
                    ?.invoke(this, giftsBean)
            }
        }
    }

    private fun sendGraffiti(giftsBean: DBResourcesGiftEntity) {
        // The number of drawn points must reach the view's minimum, and that minimum is placed
        // into the toast text.
        val size = mViewBinding.graffitiView.getList().size
        if (size < mViewBinding.graffitiView.getMin()) {
            ToastUtil.show(
                context?.applicationContext, getString(
                    LiveStudioStrings.draw_at_least_10_to_send, mViewBinding.graffitiView.getMin()
                )
            )
            return
        }
        // cost type 1 is paid in barley and needs a balance check
        when (giftsBean.costType) {
            // For example, a total cost of 120 against a barley balance of 100 opens recharge and
            // stops, while 100 against 100 passes. Other cost types skip this check.
            1 -> {
                val barley = AssetBalanceUtils.getBarley()
                if (mViewBinding.graffitiView.getTotalCost() > barley) {
                    PayHelper.startRecharge(requireContext())
                    ToastUtil.show(requireContext(), "你的账户余额不足，请先充值")
                    return
                }
            }
        }
        // The drawing area's size and the status bar inset go to the server along with the point
        // list.
        val statusBarHeight = getStatusBarHeight(requireContext())
        val width = mViewBinding.graffitiView.getDrawWidth()
        val height = mViewBinding.graffitiView.getDrawHeight()
        val list = mViewBinding.graffitiView.getList()
        giftModel.sendGraffiti(
            width,
            height,
            statusBarHeight,
            list
        ) {
            // Only after a successful send is the canvas cleared and the panel closed. A failed
            // send leaves both as they were.
            mViewBinding.graffitiView.clear()
            dismiss()
            ToastUtil.show(
                context?.applicationContext, "发送涂鸦礼物：${giftsBean.name} 成功"
            )
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the framework dimension by name. getIdentifier returns 0 when none exists,
        // which is why 0 is the fallback, and getDimensionPixelOffset truncates the value to whole
        // pixels.
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelOffset(resourceId)
        } else {
            0
        }
    }

    private fun updateRechargeHint(isShow: Boolean) {
        // The hint shows only when isShow is true and a recharge URL is configured. Every other
        // case hides it.
        if (isShow) {
            val hint = AppConfig.getRechargeUrl()
            if (!TextUtils.isEmpty(hint)) {
                mViewBinding.ivRechargeHint.visibility = View.VISIBLE
                mViewBinding.ivRechargeHint.setImageResource(
                    LiveStudioDrawables.ic_vip_recharge
                )
            } else {
                mViewBinding.ivRechargeHint.visibility = View.GONE
            }
        } else {
            mViewBinding.ivRechargeHint.visibility = View.GONE
        }
    }

    private fun showPackageRecord() {
        // Opened on the builder's FragmentManager, so it is not a child of this dialog.
        val dialog = PackageRecordDialog.Builder(
            builder.getFragmentManager()
        )
            .build()
        dialog.showDialog()
    }

    /**
     * Calls back with true if any cost entry has expireAt above 0. For example, [0, 5] passes,
     * while [0, 0], an empty list or a null list fails. On failure it calls back false before
     * showing the fan tip. The tip's action opens the guard/fans dialog filled from the builder's
     * strings.
     */
    private fun sendFansGift(
        gift: DBResourcesGiftEntity,
        groupName: String?,
        function: (Boolean) -> Unit
    ) {
        var guard = false
        GiftApi.GuardTimeService.getFansOptions(
            groupName
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<FansOptionsResponse, Any>() {
                override fun onSuccess(t: FansOptionsResponse) {
                    t.costList?.forEach {
                        if (0L < it.expireAt) {
                            guard = true
                        }
                    }
                    if (guard) {
                        function(true)
                    } else {
                        function(false)

                        FansTipDialog(
                            builder.getFragmentManager(),
                            builder.getFanTipText() ?: ""
                        ) {
                            AutoService.loadAppModuleService()
                                ?.showGuardFansDialog(
                                    builder.getFragmentManager(),
                                    this@GiftDialog.activity as Activity,
                                    builder.getShowRecharge(),
                                    builder.getGuardTitle() ?: "",
                                    builder.getFanGroupName() ?: "",
                                    builder.getFanTipText() ?: "",
                                    builder.getGuardTipText() ?: ""
                                )
                        }.showDialog()
                    }
                }

                // On failure the callback receives false, so the caller resets the gift.
                override fun onFail(e: FailResponse<Any>?) {
                    ToastUtil.show(context, e?.message)
                    function(false)
                }

                override fun onOtherError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.show(context, "获取粉丝团信息异常")
                    function(false)
                }
            })
    }

    private fun sendGuardGift(
        gift: DBResourcesGiftEntity,
        groupName: String?,
        function: (Boolean) -> Unit
    ) {
        // A gift with guardian level 0 passes at once without a request.
        if (gift.guardianLevel == 0) {
            function(true)
            return
        }
        GiftApi.GuardTimeService.getGuardianOptions(groupName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<GuardianOptionsResponse, Any>() {
                override fun onSuccess(response: GuardianOptionsResponse) {
                    var guard = false
                    // The user counts as guarded when any entry is open and not expired.
                    response.list?.forEach {
                        if (it.openStatus) {
                            if (!it.isExpire) {
                                guard = true
                            }
                        }
                    }
                    // The tips and level come only from the first entry. An empty or null list
                    // gives "" and 0, and also leaves guard false.
                    val tips = response.list?.firstOrNull()?.presentTips ?: ""
                    val guardLevel =
                        response.list?.firstOrNull()?.guardianLevel ?: 0
                    LogUtil.debug(
                        "sendGuardGift", "isExpire = $guard"
                    )
                    // Passes only when guarded and the gift's level does not exceed the first
                    // entry's level. For example, gift level 2 with entry level 3 passes, and gift
                    // level 3 with entry level 2 shows the tip.
                    if (guard) {
                        if (gift.guardianLevel > guardLevel) {
                            showGuardianTipDialog(tips)
                        } else {
                            function(true)
                        }
                    } else {
                        showGuardianTipDialog(tips)
                    }
                }

                /**
                 * 展示守护开通提示框
                 */
                private fun showGuardianTipDialog(tip: String) {
                    // Calls back false before the tip appears. checkGiftUsable then resets the
                    // selection, while sendGift simply does not confirm.
                    function(false)
                    GuardianTipDialog(
                        builder.getFragmentManager(),
                        false,
                        gift.guardianLevel, tip
                    ) {
                        AutoService.loadAppModuleService()?.showGuardFansDialog(
                            builder.getFragmentManager(),
                            this@GiftDialog.activity as Activity,
                            builder.getShowRecharge(),
                            builder.getGuardTitle() ?: "",
                            builder.getFanGroupName() ?: "",
                            builder.getFanTipText() ?: "",
                            builder.getGuardTipText() ?: ""
                        )
                    }.showDialog()
                }

                // As with the fan check, failures show a toast and pass false to the callback.
                override fun onFail(e: FailResponse<Any>?) {
                    ToastUtil.show(context, e?.message)
                    function(false)
                }

                override fun onOtherError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.show(context, "检查贵族等级异常")
                    function(false)
                }
            })
    }

    override fun onSelectionCleared() {
        // Clears all three selections. The counter cap returns to 1, the canvas is cleared and
        // every button is disabled.
        selectedGift = null
        selectedGraffitiGift = null
        selectedPackageGift = null
        mViewBinding.countView.setMaxCount(1)
        mViewBinding.graffitiView.clear()
        updateButtons()
    }

    override fun onGiftSelected(giftsBean: DBResourcesGiftEntity) {
        // A regular pick is stored only after checkGiftUsable passes. While a type 8 or 12 request
        // is pending, the earlier selection stays in place.
        checkGiftUsable(giftsBean)
    }

    override fun onGraffitiGiftSelected(giftsBean: DBResourcesGiftEntity) {
        selectedGift = null
        selectedGraffitiGift = giftsBean
        selectedPackageGift = null

        // Swaps the gift grid for the drawing canvas and shows the switch button that leads back.
        // The canvas receives the gift's picture, id, cost and cost type.
        mViewBinding.graffitiView.visibility = View.VISIBLE
        mViewBinding.giftView.visibility = View.GONE
        mViewBinding.graffitiView.getSwitchGraffiti().visibility = View.VISIBLE
        mViewBinding.graffitiView.setGraffitiGift(
            giftsBean.pic ?: "",
            giftsBean.id,
            giftsBean.cost
        )
        mViewBinding.graffitiView.setCostInfo(
            giftsBean.cost,
            giftsBean.costType
        )
        updateButtons()
    }

    override fun onPackageGiftSelected(packageGift: PackageGift) {
        selectedGift = null
        selectedGraffitiGift = null
        selectedPackageGift = packageGift

        // The counter is capped at the owned number and starts at use_number. For example, number
        // 20 with use_number 10 starts at 10 and allows up to 20.
        mViewBinding.countView.setMaxCount(packageGift.number)
        mViewBinding.countView.setCount(packageGift.use_number)
        mViewBinding.graffitiView.clear()
        updateButtons()
    }

    private fun checkGiftUsable(giftsBean: DBResourcesGiftEntity) {
        when (giftsBean.type) {
            7 -> {
                val userInfo = AppLocalConfig.getUserInfo()
                // The noble level from the cached user info is parsed with NumberUtil.toInt. The
                // grid selection resets 500 ms later through the view's own queue, which
                // mHandler's cleanup does not touch, and a noble tip explains the block.
                if (NumberUtil.toInt(userInfo?.nobleLevel) < giftsBean.nobleLevel) {
                    mViewBinding.giftView.postDelayed(
                        {
                            mViewBinding.giftView.resetSelectedGift()
                        },
                        500
                    )

                    val dialog = NobleTipDialog(requireContext()) {
                        dismiss()
                        AutoService.loadAppModuleService()
                            ?.showVipDialog(
                                requireActivity()
                            )
                    }
                    dialog.show()
                } else {
                    selectGift(giftsBean)
                }
            }

            8 -> {
                // Failing the guardian or fan check resets the grid's selection, so the
                // highlighted gift matches the stored state.
                sendGuardGift(
                    giftsBean,
                    builder.getFanGroupName()
                ) { pass ->
                    if (pass) {
                        selectGift(giftsBean)
                    } else {
                        mViewBinding.giftView.resetSelectedGift()
                    }
                }
            }

            12 -> {
                sendFansGift(
                    giftsBean,
                    builder.getFanGroupName()
                ) { pass ->
                    if (pass) {
                        selectGift(giftsBean)
                    } else {
                        mViewBinding.giftView.resetSelectedGift()
                    }
                }
            }

            else -> {
                selectGift(giftsBean)
            }
        }
    }

    private fun selectGift(giftEntity: DBResourcesGiftEntity) {
        // Makes this gift the only selection and clears any drawing. It then tells the owner the
        // id.
        selectedGift = giftEntity
        selectedGraffitiGift = null
        selectedPackageGift = null
        mViewBinding.graffitiView.clear()
        updateButtons()
        builder.getOnGiftIdSelected()
            ?.invoke(giftEntity.id)
    }

    override fun onSeatChanged(seat: Int, isHost: Boolean, rect: Boolean) {
        // The canvas stays visible only for a host who has picked a graffiti gift. The recharge
        // hint is offered only to non-hosts, subject to the URL rule in updateRechargeHint.
        mViewBinding.graffitiView
            .visibility = if (isHost && selectedGraffitiGift != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateRechargeHint(!isHost)
        // rect switches between the gift group and the package group; exactly one of the two is
        // shown.
        mViewBinding.groupGift.visibility = if (rect) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mViewBinding.groupPackage.visibility = if (rect) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateButtons()
    }

    /**
     * Every list emitted opens a new TreasureChestDialog with that list. It relies on
     * requireContext, so it needs the fragment to be attached.
     */
    inner class TreasureChestListObserver : Observer<ArrayList<TreasureChestBean>> {
        override fun onChanged(t: ArrayList<TreasureChestBean>) {
            TreasureChestDialog(requireContext())
                .setData(t)
                .show()
        }
    }

}
