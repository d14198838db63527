/*
 * Intro screen shown before teenager mode is enabled. It only moves the user forward to password
 * setup, so it uses the plain `BaseViewModel`.
 */
package com.talteren.bridge.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.talteren.bridge.databinding.BridgeActivityTeenagerStartBeforeBinding
import com.talteren.network.jetpackmvvm.BaseViewModel

class TeenagerStartBeforeActivity : BaseActivity<BaseViewModel, BridgeActivityTeenagerStartBeforeBinding>() {

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, TeenagerStartBeforeActivity::class.java))
        }
    }


    override fun initView() {
        mBinding.customToolBar.setOnLeftButtonClickListener { finish() }
        mBinding.submit.setOnClickListener { onSubmitClick(it) }
    }

    private fun onSubmitClick(v: View) {
        // Finishing before the launch keeps this intro screen off the back stack once setup
        // starts.
        finish()
        TeenagerStartActivity.launch(this)
    }

}
