/*
 * Sends a reset code for the typed phone number. On submit, it asks the view model to reset the
 * password with that number and code, then closes the page after a success toast.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import com.brivatix.common.util.ToastUtil
import com.brivatix.ui.view.LoadingDialog
import com.talteren.bridge.databinding.BridgeActivityTeenagerForgetPswdBinding
import com.talteren.bridge.model.TeenagerVModel
import com.well.model.R

/**
 * Resets a forgotten teen-mode password with a code sent to the account's phone.
 */
class TeenagerForgetPswdActivity : BaseActivity<TeenagerVModel, BridgeActivityTeenagerForgetPswdBinding>() {
    /**
     * Lazy, so the dialog is built only when BaseActivity's loading observer first calls
     * showLoading or hideLoading.
     */
    private val mLoading by lazy { LoadingDialog(this) }

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TeenagerForgetPswdActivity::class.java))
        }
    }

    override fun showLoading(message: String) {
        mLoading.showMessage(message)
    }

    override fun hideLoading() {
        mLoading.dismiss()
    }

    override fun initView() {
        mBinding.customToolBar.setOnLeftButtonClickListener { finish() }
        mBinding.sendCodeBt.setOnClickListener {
            mViewModel.sendForgetCode(mBinding.phoneEt.text.toString())
        }
        mBinding.submit.setOnClickListener {
            // Both fields are read at tap time. The lambda goes to the view model, and the toast
            // and finish happen only when the view model calls it back.
            mViewModel.resetPassword(mBinding.phoneEt.text.toString(), mBinding.codeEt.text.toString()) {
                ToastUtil.show(this, getString(R.string.bridge_teenager_reset_done))
                finish()
            }
        }
    }
}
