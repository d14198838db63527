package com.qz.video.activity_new

import android.content.Context
import android.content.Intent
import android.view.View
import com.gartelor.tree.databinding.ActivityLoginBinding
import com.qz.flavor.activity.LoginActivity
import com.talteren.bridge.activity.BaseActivity
import com.talteren.network.jetpackmvvm.BaseViewModel
import com.well.model.R

/**
 * The sign-in screen, full screen or (dialog mode) as a sheet over the current screen. Registering
 * and resetting a password are left to the flavour's screens.
 */
abstract class BaseLoginActivity : BaseActivity<BaseViewModel, ActivityLoginBinding>() {

    /** Shown as a sheet at the bottom rather than full screen. */
    fun isDialogMode(): Boolean = intent.getBooleanExtra(EXTRA_DIALOG_MODE, false)

    /** isPasswordRetrieved: find the ID and password again, rather than reset the password. */
    abstract fun goResetPassword(isPasswordRetrieved: Boolean)

    abstract fun goRegister()

    override fun initView() {
        findViewById<View>(R.id.tv_register).setOnClickListener { goRegister() }
        findViewById<View>(R.id.tv_forget_password).setOnClickListener { goResetPassword(false) }
        findViewById<View>(R.id.tv_retrieve_id).setOnClickListener { goResetPassword(true) }
    }

    companion object {
        const val EXTRA_DIALOG_MODE = "extra_is_dialog_mode"

        /** Opens the sign-in screen; clearTask closes every screen under it. */
        @JvmStatic
        fun startLogin(context: Context, clearTask: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
