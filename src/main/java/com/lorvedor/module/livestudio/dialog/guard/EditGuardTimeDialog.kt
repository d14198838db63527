/*
 * Lets the user choose a whole number of guard days, at least 1, and submits it through
 * GiftApi.GuardTimeService.setGuardTime together with the anchor, guardian and vid ids passed to
 * show(). show() packs the ids into the arguments bundle and onViewCreated reads them back, so
 * show() must be used to open the dialog. The minus and plus buttons and a text watcher keep the
 * field at 1 or above. The server reply then either closes the dialog and reports the outcome
 * through callback, opens BalanceNotEnoughDialog, or shows a toast.
 */
package com.lorvedor.module.livestudio.dialog.guard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.lorvedor.module.livestudio.R
import com.lorvedor.module.livestudio.api.GiftApi
import com.lorvedor.module.livestudio.databinding.DialogEditGuardTimeBinding
import com.lorvedor.module.livestudio.dialog.BalanceNotEnoughDialog
import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.brivatix.commen.util.DensityUtil2
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.dialog.BaseCenterDialog

class EditGuardTimeDialog : BaseCenterDialog() {
    private lateinit var mViewBinding: DialogEditGuardTimeBinding //守护时间修改弹窗
    /**
     * show() assigns this before the dialog is displayed; onSuccess and onFail call it when it is set.
     */
    lateinit var callback: (isSuccess: Boolean) -> Unit
    /**
     * These three ids are empty until onViewCreated copies them from the arguments bundle.
     */
    private var anchorUid: String = ""
    private var vid: String = ""
    private var guardianId: String = ""

    companion object {
        /**
         * The ids travel in the arguments bundle. The callback is set directly on the instance, so
         * a dialog that the FragmentManager rebuilds has none, which is why the observer checks
         * isInitialized before calling it.
         */
        fun show(
            fragmentManager: FragmentManager,
            anchorUid: String,
            vid: String,
            guardianId: String,
            callback: (isSuccess: Boolean) -> Unit,
        ) {
            val dialog = EditGuardTimeDialog()
            dialog.arguments = Bundle().apply {
                putString("anchorUid", anchorUid)
                putString("vid", vid)
                putString("guardianId", guardianId)
            }
            dialog.callback = callback
            dialog.show(fragmentManager, EditGuardTimeDialog::class.java.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogEditGuardTimeBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        val layoutParams = window.attributes
        layoutParams.width = DensityUtil2.dp2px(context, 270.0).toInt()
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content while the
        // width is fixed at 270dp.
        layoutParams.height = -2
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        anchorUid = arguments?.getString("anchorUid") ?: ""
        vid = arguments?.getString("vid") ?: ""
        guardianId = arguments?.getString("guardianId") ?: ""
        // Puts the cursor after any preset text so typing appends.
        mViewBinding.etTime.apply { setSelection(text.toString().length) }
        mViewBinding.ivCutDownTime.setOnClickListener {
            var time = NumberUtil.toInt(mViewBinding.etTime.text.toString())
            // Decrementing stops at 1: "3" becomes "2", while "1" is left unchanged.
            if (time <= 1) return@setOnClickListener
            time--
            mViewBinding.etTime.setText("$time")
            mViewBinding.etTime.setSelection(mViewBinding.etTime.text.toString().length)
        }
        mViewBinding.ivAddTime.setOnClickListener {
            // There is no upper limit, so "5" becomes "6" and the value can keep growing.
            val time = NumberUtil.toInt(mViewBinding.etTime.text.toString()) + 1
            mViewBinding.etTime.setText("$time")
            mViewBinding.etTime.setSelection(mViewBinding.etTime.text.toString().length)
        }
        mViewBinding.etTime.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Resetting to "1" fires this watcher again, but "1" passes isTimeValid, so the
                // reset does not loop. Unlike the buttons, this path does not move the cursor.
                if (!isTimeValid) {
                    mViewBinding.etTime.setText("1")
                }
            }

        })

        mViewBinding.tvEditTimeCancel.setOnClickListener {
            dismiss()
        }
        mViewBinding.tvEditTimeConfirm.setOnClickListener {
            // A null context means the fragment is no longer attached, so nothing is sent.
            if (context == null) return@setOnClickListener
            // The field's text is passed as the day count exactly as typed, without being
            // reformatted.
            if (isTimeValid) sendGuardTime(
                anchorUid,
                guardianId,
                mViewBinding.etTime.text.toString(),
                vid
            )
        }
    }

    private fun sendGuardTime(anchorUid: String, guardianId: String, day: String, vid: String) {
        // The request runs on the IO scheduler, and its results arrive on the main thread, where
        // the dismiss, toast and dialog calls below run.
        GiftApi.GuardTimeService
            .setGuardTime(anchorUid, guardianId, day, vid)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<Any, Any>() {
                override fun onSuccess(t: Any) {
                    // The caller hears of the success before the dialog closes. isAdded guards
                    // against dismissing a fragment that is already detached.
                    if (::callback.isInitialized) callback(true)
                    if (isAdded) dismiss()
                }

                override fun onOtherError(e: Throwable) {
                    // Uses the network client's context rather than the dialog's own context.
                    ToastUtil.show(EVBaseNetworkClient.getContext(), R.string.gift_network_error)
                }

                override fun onFail(e: FailResponse<Any>?) {
                    // Code "19009" is the one case that leads to BalanceNotEnoughDialog. The
                    // dialog closes and reports false first, and without an activity onFail simply
                    // returns.
                    if (e?.code == "19009") {
                        if (isAdded) dismiss()
                        if (::callback.isInitialized) callback(false)
                        if (isAdded) {
                            BalanceNotEnoughDialog(activity ?: return).show()
                        }
                    } else ToastUtil.show(
                        EVBaseNetworkClient.getContext(),
                        e?.message
                    )
                }
            })
    }

    /**
     * Read fresh on every access, so it always reflects the field's current text.
     */
    private val isTimeValid
        get() = NumberUtil.toInt(mViewBinding.etTime.text.toString()) >= 1
}
