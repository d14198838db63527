package com.qz.video.activity_new

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import com.brivatix.commen.util.ToastUtils2
import com.gartelor.tree.databinding.ActivityLoginBinding
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.qz.flavor.activity.LoginActivity
import com.qz.video.activity.WebViewActivity
import com.qz.video.activity_new.utils.userLoginNew
import com.qz.video.livedata.viewmodel.SplashModel
import com.qz.video.mvp.activity.LoginByVerificationCodeActivity
import com.talteren.bridge.activity.BaseActivity
import com.talteren.bridge.dialog.agentweb.AgreementManager
import com.talteren.network.Md5Utils
import com.talteren.network.bean.AppInitEntity
import com.talteren.network.repository.remote.AppInitRepository
import com.well.model.R

/**
 * The sign-in screen, full screen or (dialog mode) as a sheet over the current screen. Registering
 * and resetting a password are left to the flavour's screens.
 */
abstract class BaseLoginActivity : BaseActivity<SplashModel, ActivityLoginBinding>() {

    /** Shown as a sheet at the bottom rather than full screen. */
    fun isDialogMode(): Boolean = intent.getBooleanExtra(EXTRA_DIALOG_MODE, false)

    /** isPasswordRetrieved: find the ID and password again, rather than reset the password. */
    abstract fun goResetPassword(isPasswordRetrieved: Boolean)

    abstract fun goRegister()

    override fun initView() {
        findViewById<View>(R.id.tv_register).setOnClickListener { goRegister() }
        findViewById<View>(R.id.tv_forget_password).setOnClickListener { goResetPassword(false) }
        findViewById<View>(R.id.tv_retrieve_id).setOnClickListener { goResetPassword(true) }
        findViewById<View>(R.id.tv_login).setOnClickListener { login() }
        findViewById<View>(R.id.tv_login_by_code).setOnClickListener {
            startActivity(Intent(this, LoginByVerificationCodeActivity::class.java))
        }
        val tip = findViewById<CheckedTextView>(R.id.tv_bottomTip)
        tip.setOnClickListener { tip.toggle() }
        findViewById<View>(R.id.tv_user_agreement).setOnClickListener { openAgreement(tip.isChecked) { it.userProtocolUrl } }
        findViewById<View>(R.id.tv_privacy_policy).setOnClickListener { openAgreement(tip.isChecked) { it.privacyPolicyUrl } }
    }

    /** The agreement's address comes from the app init config; a link the app does not handle opens as a web page. */
    private fun openAgreement(agreed: Boolean, url: (AppInitEntity) -> String?) {
        AppInitRepository.appInit().subscribe(object : ResponseObserver<AppInitEntity, Any>() {
            override fun onSuccess(t: AppInitEntity) {
                val address = url(t)
                if (!AgreementManager.handleUrl(this@BaseLoginActivity, address, agreed)) {
                    startActivity(Intent(this@BaseLoginActivity, WebViewActivity::class.java).putExtra("extra_key_url", address))
                }
            }
        })
    }

    /** Logs in with the form's account (or ID) and password; the home screen opens after. */
    private fun login() {
        val account = findViewById<EditText>(R.id.et_account).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (account.isEmpty() || password.isEmpty()) {
            ToastUtils2.show(this, R.string.login_input_account_password)
            return
        }
        val params = mapOf("auth.authType" to "NAME", "auth.token" to account, "auth.password" to Md5Utils.getMD5(password))
        userLoginNew(this, params, true, { success, _, _ ->
            if (success) {
                mViewModel.onLoginSuccess()
                finish()
            }
        })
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
