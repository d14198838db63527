/*
 * Turns teenager mode off after the user enters a four-digit password, which is passed to
 * `closeTeenagerMode` in `TeenagerVModel`. The forget link goes to password recovery instead.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.brivatix.ui.view.LoadingDialog
import com.talteren.bridge.databinding.BridgeActivityTeenagerOutBinding
import com.talteren.bridge.model.TeenagerVModel

class TeenagerOutActivity : BaseActivity<TeenagerVModel, BridgeActivityTeenagerOutBinding>() {
    /**
     * Created lazily and driven by the base class's `showLoading`/`hideLoading` hooks.
     */
    private val mLoading by lazy { LoadingDialog(this) }


    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TeenagerOutActivity::class.java))
        }
    }

    override fun showLoading(message: String) {
        super.showLoading(message)
        mLoading.showMessage(message)
    }

    override fun hideLoading() {
        super.hideLoading()
        mLoading.dismiss()
    }


    override fun initView() {
        mBinding.customToolBar.setOnLeftButtonClickListener {
            finish()
        }
        mBinding.passWordView.setTextChangedListener {
            // Submit once all four digits are entered
            if(it == 4) {
                val pswd = mBinding.passWordView.text
                // The lambda is handed to the view model, which decides when to run it and close
                // this screen.
                mViewModel.closeTeenagerMode(pswd) { finish()}
            }
        }
        mBinding.forgetBt.setOnClickListener { onForgetClick(it) }
    }

    private fun onForgetClick(v: View) {
        TeenagerForgetPswdActivity.launch(this)
        // Finishing here means that backing out of recovery does not return to this password
        // screen.
        finish()
    }

}
