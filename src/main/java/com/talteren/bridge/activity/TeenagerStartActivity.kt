/*
 * Turns teenager mode on by passing a four-digit password to `openTeenagerMode`. It then opens the
 * video list.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import com.brivatix.ui.view.LoadingDialog
import com.talteren.bridge.databinding.BridgeActivityTeenagerStartBinding
import com.talteren.bridge.model.TeenagerVModel

class TeenagerStartActivity : BaseActivity<TeenagerVModel, BridgeActivityTeenagerStartBinding>() {
    /**
     * Shown and dismissed through the base class's loading hooks while the view model works.
     */
    private val mLoading by lazy { LoadingDialog(this) }

    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TeenagerStartActivity::class.java))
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
                // The callback runs only when the view model invokes it. It closes this entry
                // screen before opening the list, so this screen is not kept behind the list.
                mViewModel.openTeenagerMode(pswd) {
                    finish()
                    TeenagerListActivity.launch(this)
                }
            }
        }
    }
}
