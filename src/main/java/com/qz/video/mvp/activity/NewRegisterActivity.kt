/*
 * One screen covers three flows, chosen by isRetrieveId and the intent action: registering,
 * resetting a password, and, in subclasses that set isRetrieveId, resetting an ID account's
 * password. The shared LoginByVerificationCodeViewModel sends the code and runs the countdown that
 * swaps the get-code button for the seconds left. Its SMSEntity is kept in smsEntity for submit().
 * submit() checks the fields in order, hashes the password with MD5 and posts to register or
 * resetPassword. After registering, the new account signs in by name and SplashModel opens home.
 */
package com.qz.video.mvp.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import base.video.common.listener.countdown.CountDownListener
import com.brivatix.commen.util.ToastUtils2
import com.brivatix.common.util.NumberUtil
import com.brivatix.common.util.ResponseTransformer
import com.lorvedor.sdk.network.observer.ResponseObserver
import com.lorvedor.sdk.network.response.FailResponse
import com.obtavo.lib_base.net.RetrofitClient
import com.qz.video.activity_new.utils.userLoginNew
import com.qz.video.app.YZBApplication
import com.qz.video.livedata.viewmodel.SplashModel
import com.qz.video.livedata.viewmodel.login.LoginByVerificationCodeViewModel
import com.qz.video.utils.PhoneUtils
import com.talteren.network.Md5Utils
import com.talteren.network.bean.LoginEntity
import com.talteren.network.bean.SMSEntity
import com.talteren.network.repository.enums.SMSType
import com.talteren.network.service.IUserService
import com.well.model.R

/**
 * Registering (action_go_register) or resetting the password (action_reset_password) by phone: a
 * code sent to the phone and the new password twice. A new account is signed in and home opens;
 * after a reset the screen closes for a login with the new password.
 */
open class NewRegisterActivity : AppCompatActivity() {
    /** Resetting an ID account's password: its ID goes with the phone. */
    protected open val isRetrieveId = false
    /**
     * Registering is the default. Any action other than ACTION_RESET_PASSWORD, including none,
     * means registering unless isRetrieveId is set.
     */
    private val isRegister get() = !isRetrieveId && intent.action != ACTION_RESET_PASSWORD
    /**
     * Lazy, so the ViewModel is first obtained in onCreate, after the activity is attached.
     */
    private val viewModel by lazy { ViewModelProvider(this)[LoginByVerificationCodeViewModel::class.java] }
    /**
     * Filled from the LiveData after each sent code. It is null until then, and submit() refuses
     * to go on while it is.
     */
    private var smsEntity: SMSEntity? = null

    /** "+86" kept by the country code list gives "86". */
    private val countryCode get() = YZBApplication.getPrefs().getString("countryCode", "+86").trimStart('+')

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        findViewById<TextView>(R.id.tv_register_title).setText(
            if (isRetrieveId) R.string.login_retrieve_id else if (isRegister) R.string.login_register else R.string.login_forget_password)
        findViewById<View>(R.id.et_account).visibility = if (isRetrieveId) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val getCode = findViewById<TextView>(R.id.tv_get_verification_code)
        val countDown = findViewById<TextView>(R.id.tv_count_down_hint)
        viewModel.setCountDownListener(object : CountDownListener {
            override fun onStart() {
                countDown.visibility = View.VISIBLE
                getCode.visibility = View.GONE
            }

            override fun onTick(countDownTime: String) {
                countDown.text = "${countDownTime}s"
            }

            override fun onFinish() {
                getCode.visibility = View.VISIBLE
                countDown.visibility = View.GONE
            }
        })
        viewModel.getSmsLiveData().observe(this) { smsEntity = it }
        getCode.setOnClickListener {
            // An empty or invalid number has already shown its toast, so the click simply stops.
            val phone = phone() ?: return@setOnClickListener
            // The retrieve-ID flow also asks for a FORGET_PASSWORD code, because isRegister is
            // false there.
            viewModel.sendVerificationCode(phone, countryCode, if (isRegister) SMSType.REGISTER else SMSType.FORGET_PASSWORD)
        }
        findViewById<View>(R.id.btn_confirm).setOnClickListener { submit() }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    /** The number typed, or null after a toast saying what is wrong with it. */
    private fun phone(): String? {
        val phone = text(R.id.et_phone)
        val error = if (phone.isEmpty()) R.string.msg_phone_number_empty
        else if (!PhoneUtils.isValidPhone(phone)) R.string.msg_phone_number_invalid else return phone
        ToastUtils2.show(this, error)
        return null
    }

    private fun submit() {
        // Checks stop at the first failure, each with its own toast, in this order: the account
        // (ID flow only), the phone, the code, a sent code, then the password rules.
        if (isRetrieveId && text(R.id.et_account).isEmpty()) return ToastUtils2.show(this, R.string.login_input_account)
        val phone = phone() ?: return
        val code = text(R.id.et_verification_code)
        if (code.isEmpty()) return ToastUtils2.show(this, R.string.prompt_verification_input)
        val smsId = smsEntity?.smsId
        // A smsId of zero or less counts as no code, the same as none sent.
        if (smsId == null || smsId <= 0) return ToastUtils2.show(this, "请获取最新验证码...")
        // The set-password screen's rules, in its order.
        val password = text(R.id.et_input)
        val error = when {
            // A mismatch is reported before format and length, so "abc" against "abd" shows the
            // mismatch message even though both are too short.
            password != text(R.id.et_input_agagin) -> R.string.msg_inconsistent_password
            !NumberUtil.isValidPassword(password) -> R.string.msg_password_invalid
            password.length < 6 -> R.string.msg_password_length
            else -> 0
        }
        if (error != 0) return ToastUtils2.show(this, error)
        val params = hashMapOf<String, Any>(
            "phone" to "${countryCode}_$phone", "smsId" to smsId, "code" to code, "password" to Md5Utils.getMD5(password))
        val service = RetrofitClient.getGwRetrofit().create(IUserService::class.java)
        if (isRegister) {
            ResponseTransformer.transform(service.register(params)).subscribe(answer { entity: LoginEntity ->
                // The new account signs in as any login does, then home opens.
                val login = mapOf("auth.authType" to "NAME", "auth.token" to (entity.name ?: ""), "auth.password" to Md5Utils.getMD5(password))
                userLoginNew(this, login, true, { success, _, _ ->
                    if (success) {
                        // onLoginSuccess starts home with NEW_TASK and CLEAR_TASK, which clears
                        // the task's other screens. finish() closes this one as well.
                        ViewModelProvider(this)[SplashModel::class.java].onLoginSuccess()
                        finish()
                    }
                })
            })
        } else {
            // Only the ID flow adds the account; a plain reset identifies the user by phone alone.
            if (isRetrieveId) params["account"] = text(R.id.et_account)
            ResponseTransformer.transform(service.resetPassword(params)).subscribe(answer { _: Any ->
                ToastUtils2.show(this, R.string.register_password_reset)
                finish()
            })
        }
    }

    /** The server's refusal is shown as its message. */
    private fun <T : Any> answer(onSuccess: (T) -> Unit) = object : ResponseObserver<T, Any>() {
        override fun onSuccess(t: T) = onSuccess(t)

        override fun onFail(response: FailResponse<Any>?) {
            ToastUtils2.show(this@NewRegisterActivity, response?.message)
        }

        override fun onOtherError(e: Throwable) {
            ToastUtils2.show(this@NewRegisterActivity, R.string.msg_network_bad_check_retry)
        }
    }

    companion object {
        const val ACTION_RESET_PASSWORD = "action_reset_password"
    }
}
