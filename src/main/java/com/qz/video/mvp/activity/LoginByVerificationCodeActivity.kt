/*
 * Logs a user in with a phone number and SMS code. The user picks a country code in a list screen
 * (request 17) that is read back from preferences, enters a phone number and requests a code. The
 * view model sends the code, drives the countdown and loading UI through listeners attached when
 * it is created, and publishes the SMS entity. Confirm validates the input and submits smsId, the
 * code and a "country_phone" account string. Any value on the login stream calls
 * SplashModel.onLoginSuccess and finishes the screen.
 */
package com.qz.video.mvp.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.gartelor.tree.databinding.ActivityLoginByVerificationCodeBinding
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.bean.SMSEntity
import com.qz.video.activity.list.CountryCodeListActivity
import com.qz.video.app.YZBApplication
import com.qz.video.livedata.viewmodel.SplashModel
import com.qz.video.livedata.viewmodel.login.LoginByVerificationCodeViewModel
import com.qz.video.utils.DialogUtils
import com.qz.video.utils.PhoneUtils
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R

import base.video.common.listener.countdown.CountDownListener
import base.video.common.constants.ApiConstants

class LoginByVerificationCodeActivity :
    BaseActivity<SplashModel, ActivityLoginByVerificationCodeBinding>() {
    /**
     * Set from the SMS live data; confirm refuses to log in until this holds an smsId above zero,
     * so a code must be requested first.
     */
    private var smsEntity: SMSEntity? = null
    private val loadingDialogLazy = lazy {
        DialogUtils.createLoadingDialog(this, "请稍后...")
    }

    private val loadingDialog get() = loadingDialogLazy.value

    /**
     * Created on first access, which initListener triggers through observeViewModel, so the
     * countdown and loading listeners are attached exactly once.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[LoginByVerificationCodeViewModel::class.java].apply {
            setCountDownListener(object : CountDownListener {
                override fun onTick(countDownTime: String) {
                    mBinding.tvCountDownHint.text = "${countDownTime}s"
                }

                override fun onStart() {
                    mBinding.tvCountDownHint.visibility = View.VISIBLE
                    mBinding.tvGetVerificationCode.visibility = View.GONE
                }

                override fun onFinish() {
                    mBinding.tvGetVerificationCode.visibility = View.VISIBLE
                    mBinding.tvCountDownHint.visibility = View.GONE
                }
            })
            setLoadingListener(object : LoginByVerificationCodeViewModel.LoadingListener {
                override fun showLoading() {
                    // Skips dialog work once the activity is finishing, so a dialog is not shown
                    // or dismissed on a window that is going away.
                    if (isFinishing) return
                    loadingDialog.show()
                }

                override fun dismissLoading() {
                    if (isFinishing) return
                    loadingDialog.dismiss()
                }
            })
        }
    }
    private val viewModel get() = viewModelLazy.value

    private fun observeViewModel() {
        viewModel.getSmsLiveData().observe(this) {
            smsEntity = it
        }
        viewModel.getLoginLiveData().observe(this) {
            // Any value emitted here counts as success; the value itself is not inspected.
            mViewModel.onLoginSuccess()
            finish()
        }
    }

    private fun getCountryCode(): String {
        val countryCode = mBinding.tvCountryCode.text
        // Drops the leading "+": "+86" becomes "86"; text without "+" falls back to
        // ApiConstants.DEFAULT_VALUE_COUNTRY_CODE.
        return if (countryCode.startsWith("+")) {
            countryCode.subSequence(1, countryCode.length).toString()
        } else {
            ApiConstants.DEFAULT_VALUE_COUNTRY_CODE
        }
    }

    /**
     * Returns (true, phone) when valid; otherwise shows a toast and returns (false, "").
     */
    private fun validatePhone(): Pair<Boolean, String> {
        val num = mBinding.etPhone.text
        if (TextUtils.isEmpty(num)) {
            ToastUtils2.show(this, R.string.msg_phone_number_empty)
            return Pair(false, "")
        }
        if (!PhoneUtils.isValidPhone(num.toString())) {
            ToastUtils2.show(this, R.string.msg_phone_number_invalid)
            return Pair(false, "")
        }
        return Pair(true, num.toString())
    }

    private fun getSavedCountryCode(): String {
        // Reads the same "countryCode" preference that onActivityResult reloads after the picker
        // returns; "+86" is used when none is stored.
        return YZBApplication.getPrefs().getString("countryCode", "+86")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 17 is the request code used when the country picker is started in initListener.
        if (resultCode == RESULT_OK && requestCode == 17) {
            mBinding.tvCountryCode.text = getSavedCountryCode()
        }
    }

    override fun initListener() {
        observeViewModel()
        mBinding.apply {
            ivBack.setOnClickListener {
                finish()
            }
            tvCountryCode.apply {
                text = getSavedCountryCode()
                setOnClickListener {
                    startActivityForResult(
                        Intent(context, CountryCodeListActivity::class.java),
                        17
                    )
                }
            }
            tvGetVerificationCode.setOnClickListener(ViewClickListener {
                val pair = validatePhone()
                if (!pair.first)
                    return@ViewClickListener
                val countryCode = getCountryCode()
                viewModel.sendVerificationCode(pair.second, countryCode)
            })
            etPhone.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!TextUtils.isEmpty(s)) {
                        // Only changes visibility when it differs, showing the clear button while
                        // the field has text and hiding it when the field is empty.
                        if (mBinding.ivClearNumber.visibility != View.VISIBLE)
                            mBinding.ivClearNumber.visibility = View.VISIBLE
                    } else {
                        if (mBinding.ivClearNumber.visibility != View.INVISIBLE)
                            mBinding.ivClearNumber.visibility = View.INVISIBLE
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            ivClearNumber.setOnClickListener {
                mBinding.etPhone.setText("")
            }
            btnConfirm.setOnClickListener {
                val verificationCode = mBinding.etVerificationCode.text
                val pair = validatePhone()
                if (!pair.first)
                    return@setOnClickListener
                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtils2.show(this@LoginByVerificationCodeActivity, R.string.prompt_verification_input)
                    return@setOnClickListener
                }
                val smsId = smsEntity?.smsId
                // A null entity, a missing smsId or a non-positive smsId means no code has been
                // issued yet.
                if (smsId == null || smsId <= 0) {
                    ToastUtils2.show(this@LoginByVerificationCodeActivity, "请获取最新验证码...")
                    return@setOnClickListener
                }
                viewModel.loginByVerificationCode(
                    smsId,
                    verificationCode.toString(),
                    "${getCountryCode()}_${pair.second}"
                )
            }
        }
    }

    companion object
}
