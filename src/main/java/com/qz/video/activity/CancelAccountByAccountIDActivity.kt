/*
 * Shows an account ID with copy and confirm buttons for cancelling that account. Confirm asks the
 * view model to cancel, and the view model's loading callbacks show or dismiss one shared dialog.
 * A cancel-success event opens the login screen through BaseLoginActivity.startLogin. The ID
 * arrives as the key_account_name extra that start puts in the intent.
 */
package com.qz.video.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import com.lorvedor.module.livestudio.listener.ViewClickListener
import com.lorvedor.module.livestudio.util.ClipboardUtils
import com.lorvedor.sdk.network.listener.LoadingListener
import com.brivatix.common.util.ToastUtil
import com.gartelor.tree.databinding.ActivityCancelAccountByAccountIdactivityBinding
import com.talteren.bridge.activity.BaseActivity
import com.qz.video.activity_new.BaseLoginActivity
import com.qz.video.livedata.viewmodel.cancel_account.CancelAccountByIDViewModel
import com.qz.video.utils.DialogUtils

class CancelAccountByAccountIDActivity :
    BaseActivity<CancelAccountByIDViewModel, ActivityCancelAccountByAccountIdactivityBinding>() {

    companion object {

        /**
         * A null activity makes this a no-op. A null accountId is still put in the intent, and
         * initView rejects it later.
         */
        fun start(activity: Activity?, accountId: String?) {
            if (activity == null) {
                return
            }
            val target =
                Intent(activity, CancelAccountByAccountIDActivity::class.java)
            target.putExtra("key_account_name", accountId)
            activity.startActivity(target)
        }

    }

    /**
     * The dialog is built on first use, so it is created only when loading is first shown or
     * hidden.
     */
    private val mLoadingDialog: Dialog by lazy {
        DialogUtils.createLoadingDialog(
            this,
            "请稍后..."
        )
    }

    override fun initListener() {
        super.initListener()
        mViewModel.setLoadingListener(object : LoadingListener {
            override fun hideLoading() {
                // The isFinishing checks skip showing or dismissing the dialog once the activity
                // is closing.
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
    }

    override fun initView() {
        val id = intent.getStringExtra("key_account_name")
        // A null or empty ID shows a toast and finishes before any click listener is set.
        if (id.isNullOrEmpty()) {
            ToastUtil.show(this, "用户id为空...")
            finish()
            return
        }
        mBinding.layoutHeader.closeIv.setOnClickListener(ViewClickListener {
            finish()
        })
        mBinding.layoutHeader.commonCustomTitleTv.setText(com.well.model.R.string.cancel_account)
        mBinding.tvId.text = "ID:$id"
        mBinding.tvCancelAccountByIdHint.text =
            getString(com.well.model.R.string.recovery_account_by_id_hint, id)
        mBinding.tvCopyId.setOnClickListener(ViewClickListener {
            ClipboardUtils.copyText(this, id)
        })
        mBinding.tvConfirm.setOnClickListener(ViewClickListener {
            mViewModel.confirmCancel()
        })
    }

    override fun observeData() {
        super.observeData()
        // Any emitted value, whatever its content, triggers the login redirect with true as the
        // second argument.
        mViewModel.getCancelSuccessData().observe(this, {
            BaseLoginActivity.startLogin(this@CancelAccountByAccountIDActivity, true)
        })
    }
}
