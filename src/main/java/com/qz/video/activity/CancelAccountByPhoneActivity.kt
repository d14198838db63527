/*
 * Cancels an account through SMS verification. The phone number comes from the key_phone_number
 * extra, the get-code button asks the view model to send a code, and the latest SMS response is
 * kept in smsEntity. Confirm needs a non-empty code and a positive smsId before it calls
 * cancelAccount, and success opens the login screen. While a countdown runs, the countdown
 * callbacks swap the get-code button for a seconds label, and the loading callbacks drive a lazily
 * built dialog.
 */
package com.qz.video.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.sdk.network.listener.LoadingListener
import com.brivatix.common.util.ToastUtil
import com.gartelor.tree.databinding.ActivityCancelAccountByPhoneBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.bean.SMSEntity
import com.qz.video.activity_new.BaseLoginActivity
import com.qz.video.livedata.viewmodel.cancel_account.CancelAccountByPhoneViewModel
import com.qz.video.utils.DialogUtils
import base.video.common.listener.countdown.CountDownListener

class CancelAccountByPhoneActivity :
    BaseActivity<CancelAccountByPhoneViewModel, ActivityCancelAccountByPhoneBinding>() {

    companion object {

        /**
         * A null activity returns without starting anything. A null phoneNumber becomes an empty
         * string in initView, which then closes the screen.
         */
        fun start(activity: Activity?, phoneNumber: String?) {
            if (activity == null) {
                return
            }
            val target =
                Intent(activity, CancelAccountByPhoneActivity::class.java)
            target.putExtra("key_phone_number", phoneNumber)
            activity.startActivity(target)
        }
    }

    private val mLoadingDialog: Dialog by lazy {
        DialogUtils.createLoadingDialog(
            this,
            "请稍后..."
        )
    }

    /**
     * Set in initView before any click listener can read it; getPhoneRegionCode depends on it.
     */
    private lateinit var phoneNumber: String

    /**
     * Replaced by each SMS response the view model emits. It stays null until the first one, which
     * keeps confirm from calling cancelAccount.
     */
    private var smsEntity: SMSEntity? = null

    override fun observeData() {
        super.observeData()

        mViewModel.getSmsData().observe(this) {
            smsEntity = it
        }
        mViewModel.getCancelSuccessData().observe(this, {
            BaseLoginActivity.startLogin(this@CancelAccountByPhoneActivity, true)
        })
    }
    override fun initListener() {
        super.initListener()
        val editVerificationCode = mBinding.etVerificationCode
        // Keeps confirm enabled only while the code field has text, and skips the write when the
        // state already matches.
        editVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    if (mBinding.tvConfirm.isEnabled) {
                        mBinding.tvConfirm.isEnabled = false
                    }
                } else {
                    if (!mBinding.tvConfirm.isEnabled) {
                        mBinding.tvConfirm.isEnabled = true
                    }
                }
            }
        })
        mViewModel.setLoadingListener(object : LoadingListener {
            override fun hideLoading() {
                if (isFinishing) {
                    return
                }
                mLoadingDialog.dismiss()
            }

            override fun showLoading() {
                if (isFinishing) {
                    return
                }
                mLoadingDialog.show()
            }
        })
        mViewModel.setCountDownListener(object : CountDownListener {
            override fun onTick(countDownTime: String) {
                // Appends an "s" to the tick value, so "42" is shown as "42s".
                mBinding.tvCountDownHint.setText("${countDownTime}s")
            }

            // onStart and onFinish flip visibility so that exactly one of the countdown label and
            // the get-code button is visible.
            override fun onStart() {
                mBinding.tvCountDownHint.visibility = View.VISIBLE
                mBinding.tvGetVerificationCode.visibility = View.GONE
            }

            override fun onFinish() {
                mBinding.tvCountDownHint.visibility = View.GONE
                mBinding.tvGetVerificationCode.visibility = View.VISIBLE
            }
        })
    }

    override fun initView() {
        // A missing extra becomes "", so the empty check below covers both null and empty.
        phoneNumber = intent.getStringExtra("key_phone_number") ?: ""
        if (phoneNumber.isEmpty()) {
            ToastUtil.show(this, "手机号为空...")
            finish()
            return
        }
        mBinding.tvPhone.text = phoneNumber
        mBinding.layoutHeader.closeIv.setOnClickListener(ViewClickListener {
            finish()
        })
        mBinding.layoutHeader.commonCustomTitleTv.setText(com.well.model.R.string.cancel_account)
        val editVerificationCode = mBinding.etVerificationCode
        editVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Sets the enabled state on every change to match whether the field has text.
                mBinding.tvConfirm.isEnabled = !s.isNullOrEmpty()
            }
        })
        mBinding.tvGetVerificationCode.setOnClickListener(ViewClickListener {
            mViewModel.sendVerificationCode(phoneNumber, getPhoneRegionCode())
        })
        mBinding.tvConfirm.setOnClickListener(ViewClickListener {
            val code = mBinding.etVerificationCode.text
            if (code.isNullOrEmpty()) {
                ToastUtil.show(this, com.well.model.R.string.prompt_verification_input)
                return@ViewClickListener
            }
            val smsId = smsEntity?.smsId
            // A null, zero or negative smsId means no code request has succeeded yet. For example,
            // a null smsEntity gives a null smsId, so the toast asks for a new code instead of
            // calling cancelAccount.
            if (smsId != null && smsId > 0) {
                mViewModel.cancelAccount(smsId, code.toString())
            } else {
                ToastUtil.show(this, "请获取最新验证码...")
            }
        })
    }

    /**
     * Returns the text before the first underscore, so "852_61234567" gives "852" and "_123" gives
     * "". With no underscore, it returns the fixed string "86_".
     */
    private fun getPhoneRegionCode(): String {
        val i = phoneNumber.indexOf("_")
        if (i < 0) {
            return "86_"
        }
        return phoneNumber.subSequence(0, i).toString()
    }
}
