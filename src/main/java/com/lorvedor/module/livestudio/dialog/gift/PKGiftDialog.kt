/*
 * Shows a bottom dialog that embeds a GiftFragment for picking a gift, previews the pick, and
 * hands the chosen gift to the Builder's listener on confirm. On view creation it adds the child
 * fragment, registers itself as that fragment's selection listener, shows the cached asset balance
 * and refreshes it through UserModel, then requests the PK gift list using the Builder's tag as
 * the object id. The confirm button is recomputed both when a gift is picked and when the list
 * arrives, because either can happen first.
 */
package com.lorvedor.module.livestudio.dialog.gift

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.lorvedor.module.livestudio.LiveStudioStrings
import com.lorvedor.module.livestudio.databinding.DialogGiftPkBinding
import com.lorvedor.module.livestudio.fragment.gift.GiftFragment
import com.lorvedor.module.livestudio.fragment.gift.GiftSelectionListener
import com.brivatix.common.util.LogUtil
import com.brivatix.common.util.ScreenUtil
import com.brivatix.common.util.TimeUtils
import com.brivatix.common.util.ToastUtil
import com.brivatix.resources.room.entities.DBResourcesGiftEntity
import com.brivatix.ui.dialog.BaseBottomDialog
import com.talteren.bridge.model.UserModel
import com.talteren.bridge.pay.PayHelper
import com.talteren.bridge.utils.AppLocalConfig
import com.talteren.network.bean.PackageGift
import com.talteren.network.bean.pk.PkGiftEntity
import com.talteren.network.repository.PKRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Can only be created through Builder.build(); the builder is kept so its listener and tag are
 * read later, at load and confirm time.
 */
class PKGiftDialog private constructor(private val builder: Builder) : BaseBottomDialog(builder.getFragmentManager()), GiftSelectionListener {
    companion object {
        private val TAG = PKGiftDialog::class.java.simpleName
    }

    private lateinit var viewBinding: DialogGiftPkBinding
    /**
     * Last gift reported by the embedded GiftFragment; while it is null, confirm does nothing and
     * the button is disabled.
     */
    private var selectedGift: DBResourcesGiftEntity? = null
    /**
     * Scoped to this dialog through ViewModelProvider(this) and created lazily on first use in
     * onViewCreated.
     */
    private val userModel by lazy { ViewModelProvider(this).get(UserModel::class.java) }
    /**
     * Any messages still pending on this main-thread handler are removed in onDestroy.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Starts as an empty list rather than null, so a gift picked before the response arrives
     * matches nothing and leaves confirm disabled; on success it becomes whatever data the
     * response carries.
     */
    private var giftList: ArrayList<PkGiftEntity>? = arrayListOf()
    /**
     * Kept so the gift request can be disposed in onDestroy.
     */
    private var giftListDisposable: Disposable? = null

    /**
     * Collects the confirm callback and a tag; the tag is also passed to loadPkGiftList as the
     * object id.
     */
    class Builder(private val fragmentManager: FragmentManager) {
        private var listener: ((dialog: PKGiftDialog, gift: DBResourcesGiftEntity) -> Unit)? = null
        private var tag: String? = null

        fun setListener(listener: ((dialog: PKGiftDialog, gift: DBResourcesGiftEntity) -> Unit)?) = apply {
            this.listener = listener
        }

        fun setTag(tag: String?) = apply {
            this.tag = tag
        }

        fun getFragmentManager() = fragmentManager

        fun getListener() = listener

        fun getTag() = tag

        fun build(): PKGiftDialog = PKGiftDialog(this)
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so the view
     * can be touched in the callbacks. Errors are only logged, and a failed response shows its
     * message in a toast while leaving giftList unchanged.
     */
    private fun loadPkGiftList(objId: String?) {
        giftListDisposable = PKRepository.getPkGifts(objId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    LogUtil.log(tag, "获取礼物异常：$it")
                }, onComplete = {
                }) {
                    // The button is re-evaluated here because a gift may already have been
                    // selected before the list came back.
                    if (it.isSuccess) {
                        this.giftList = it.data
                        updateConfirmButton()
                    } else {
                        ToastUtil.show(context, it.message)
                    }
                }
    }

    private fun setSelectedGift(selectedGift: DBResourcesGiftEntity?) {
        this.selectedGift = selectedGift
        updateConfirmButton()
    }

    /**
     * Anchors the window to the bottom end. In landscape its width is set to the screen height, so
     * it covers a side strip rather than the full width. The height always fills the screen, and
     * the transparent background leaves only the layout visible.
     */
    override fun configureWindow(window: Window) {
        val layoutParams = window.attributes.apply {
            gravity = Gravity.END or Gravity.BOTTOM
            width = if (ScreenUtil.isLandscape(requireActivity())) {
                ScreenUtil.getScreenHeight(requireContext())
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window.apply {
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = DialogGiftPkBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The setup block turns off the fragment's bottom bar and gift filter.
        val giftFragment = GiftFragment.newInstance(0, 11, 0) {
            setExtendRoomType(0)
            setBgView(0)
            setBottomVisibility(false)
            setShowGiftFilter(false)
        }
        childFragmentManager.beginTransaction().add(viewBinding.flGiftView.id, giftFragment).commit()
        // commit() is asynchronous, so the fragment attaches later. The listener is set on the
        // instance, so it is in place before any selection can be reported.
        giftFragment.setOnGiftSelectedListener(this)

        viewBinding.clRoot.setOnClickListener {
            dismiss()
        }
        viewBinding.btnRecharge.setOnClickListener {
            PayHelper.startRecharge(requireActivity())
        }
        viewBinding.btnConfirm.setOnClickListener {
            confirmGift()
        }
        // Cached values are shown at once, then shown again when the asset refresh calls back.
        updateBalanceText()
        userModel.refreshUserAsset {
            updateBalanceText()
        }
        loadPkGiftList(builder.getTag())
    }

    /**
     * Disposing the request stops a late response from updating the view after teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        giftListDisposable?.dispose()
    }

    override fun getDimAmount(): Float = 0.1f

    /**
     * Builds each line as "label:value", with the coin label using ecoin and the diamonds label
     * using barley.
     */
    private fun updateBalanceText() {
        val myAssets = AppLocalConfig.getMyAsset()

        viewBinding.tvBalance.text = String.format(
                "%s:%s",
                context?.getString(LiveStudioStrings.default_coin_amount_get),
                myAssets.ecoin.toString()
        )
        viewBinding.tvDiamonds.text = String.format(
                "%s:%s",
                context?.getString(LiveStudioStrings.diamonds),
                myAssets.barley.toString()
        )
    }

    /**
     * Does nothing when no gift is selected. Otherwise it dismisses first and then passes the
     * listener both this dialog and the gift.
     */
    private fun confirmGift() {
        val gift = selectedGift
        if (gift != null) {
            dismiss()
            val listener = builder.getListener()
            listener?.invoke(this, gift)
        }
    }

    /**
     * Stores the pick, which also refreshes the confirm button, then shows the preview with the
     * gift's data.
     */
    override fun onGiftSelected(giftsBean: DBResourcesGiftEntity) {
        setSelectedGift(giftsBean)
        viewBinding.viewGift.visibility = View.VISIBLE
        viewBinding.viewGift.setData(giftsBean)
    }

    /**
     * Graffiti picks, package-gift picks and selection clearing leave this dialog's state
     * unchanged.
     */
    override fun onGraffitiGiftSelected(giftsBean: DBResourcesGiftEntity) {
    }

    override fun onPackageGiftSelected(packageGift: PackageGift) {
    }

    override fun onSelectionCleared() {
    }

    // The confirm button is enabled only while the selected gift is a PK gift inside its available time window
    private fun updateConfirmButton() {
        // Gifts are matched by comparing goodsId with the selected id. Both bounds are exclusive:
        // with a start of 1000 and an end of 2000, a time of 1500 enables the button and 2000
        // disables it. The check runs only when called, so the button does not change by itself
        // when the window ends.
        val gift = selectedGift
        if (gift != null) {
            var enable = false
            giftList?.forEach {
                if (it.goodsId == selectedGift?.id) {
                    val time = TimeUtils.getCurrentTime()
                    enable = time > it.availableStartTime && time < it.availableEndTime
                    return@forEach
                }
            }
            viewBinding.btnConfirm.isEnabled = enable
        } else {
            viewBinding.btnConfirm.isEnabled = false
        }
    }
}
