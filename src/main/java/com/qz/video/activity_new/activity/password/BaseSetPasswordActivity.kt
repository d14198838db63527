/*
 * Lets a user set a login password by typing it twice, sends it with AppgwRepository.initPassword
 * and records success in AppPreferences. initView attaches one click listener to every control and
 * reads IS_FROM_SETTING to choose between a back-button layout and a first-time layout with a skip
 * action. It also enables confirm only while both fields hold non-blank text. Confirm runs
 * validateAndSubmit, which checks match, NumberUtil rules and minimum length in that order before
 * setPassword is called. Skip and the back key both clear user_show_set_password, and a successful
 * request sets user_set_password and closes the screen.
 */
package com.qz.video.activity_new.activity.password

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.legacy.widget.Space
import com.lorvedor.sdk.network.response.BaseResponse
import com.brivatix.common.util.NumberUtil
import com.talteren.network.bean.CheckPasswordEntity
import com.talteren.network.repository.appgw.AppgwRepository
import com.qz.video.activity_new.base.BaseInjectActivity
import com.qz.video.app.YZBApplication
import com.qz.video.bean.eventbus.EventBusMessage
import com.brivatix.commen.util.ToastUtils2
import com.well.model.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import lib.core.base.prefs.AppPreferences

open class BaseSetPasswordActivity : BaseInjectActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_password
    }

    /**
     * True while passwordInput shows plain text; onClick flips it together with the icon and the
     * transformation method.
     */
    private var showPassword: Boolean = false
    private var showConfirmPassword: Boolean = false
    private var isFromSetting: Boolean = false

    override fun initView() {
        confirmButton?.setOnClickListener(this)
        functionTextView?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        showToggle?.setOnClickListener(this)
        confirmShowToggle?.setOnClickListener(this)
        setStatusHeight(statusSpace)
        initStatusBar()
        titleView?.setText(R.string.msg_login_set_password)
        functionTextView?.setText(R.string.splash_next_step)
        // A missing extra yields false, which selects the first-time layout with its skip action
        // and tip text.
        isFromSetting = this.getIntent().getBooleanExtra("IS_FROM_SETTING", false)
        if (isFromSetting) {
            functionTextView?.setVisibility(View.GONE)
            titleView?.setVisibility(View.VISIBLE)
            backButton?.setVisibility(View.VISIBLE)
            firstSetTipView?.setVisibility(View.GONE)
        } else {
            functionTextView?.setVisibility(View.VISIBLE)
            titleView?.setVisibility(View.GONE)
            backButton?.setVisibility(View.GONE)
            firstSetTipView?.setVisibility(View.VISIBLE)
        }

        // Both fields share this watcher, so an edit in either one re-checks both. Until the first
        // edit, the button keeps whatever enabled state the layout gives it.
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                confirmButton?.setEnabled(hasNonBlankInput())
            }
        }

        passwordInput?.addTextChangedListener(textWatcher)
        confirmPasswordInput?.addTextChangedListener(textWatcher)
    }

    /**
     * Trimming drops characters up to ' ' from both ends, so "  " counts as empty. For example,
     * "ab" with " " returns false. Only blankness is checked here; match and length are left to
     * validateAndSubmit.
     */
    private fun hasNonBlankInput(): Boolean {
        val password: String = this.passwordInput?.getText().toString()
        val isEmptyPsd: Boolean = TextUtils.isEmpty(password.trim { it <= ' ' })
        if (isEmptyPsd) {
            return false
        }
        val confirmPassword: String = this.confirmPasswordInput?.getText().toString()
        return !TextUtils.isEmpty(confirmPassword.trim { it <= ' ' })
    }

    /**
     * Views are compared by identity. Each getter calls findViewById again, which returns the same
     * view instance, so the comparisons still match the registered listeners.
     */
    override fun onClick(view: View?) {
        if (view == functionTextView) {
            this.finish()
            // Skipping closes the screen and sets user_show_set_password to false, the same as the
            // back key in onKeyDown.
            AppPreferences.getInstance(applicationContext).putBoolean("user_show_set_password", false)
        } else if (view == confirmButton) {
            validateAndSubmit()
        } else if (view == backButton) {
            this.finish()
        } else if (view == showToggle) {
            if (!showPassword) {
                showToggle?.setImageResource(R.drawable.icon_show_psd)
                showPassword = true
                this.passwordInput?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                // Moves the cursor to the end of the text after the display mode changes.
                this.passwordInput?.setSelection(passwordInput?.getText().toString().length)
            } else {
                showToggle?.setImageResource(R.drawable.icon_close_psd);
                showPassword = false
                this.passwordInput?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                this.passwordInput?.setSelection(passwordInput?.getText().toString().length)
            }
        } else if (view == confirmShowToggle) {
            if (!showConfirmPassword) {
                confirmShowToggle?.setImageResource(R.drawable.icon_show_psd)
                showConfirmPassword = true
                this.confirmPasswordInput?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                this.confirmPasswordInput?.setSelection(confirmPasswordInput?.getText().toString().length)
            } else {
                confirmShowToggle?.setImageResource(R.drawable.icon_close_psd)
                showConfirmPassword = false
                this.confirmPasswordInput?.setTransformationMethod(PasswordTransformationMethod.getInstance())
                this.confirmPasswordInput?.setSelection(confirmPasswordInput?.getText().toString().length)
            }
        }
    }

    /**
     * The order decides which message the user sees. A mismatch is reported first, then a
     * NumberUtil rejection, then length. For example, "abc12" typed twice passes the match check;
     * if NumberUtil accepts it, length 5 is under 6 and msg_password_length is shown.
     */
    private fun validateAndSubmit() {
        var input: String = this.passwordInput?.getText().toString()
        // The trimmed value, not the raw text, is what gets compared and sent.
        input = input.trim { it <= ' ' }
        var confirmInput: String = this.confirmPasswordInput?.getText().toString()
        confirmInput = confirmInput.trim { it <= ' ' }

        if (confirmInput != input) {
            ToastUtils2.show(applicationContext, R.string.msg_inconsistent_password)
            return
        }

        if (!NumberUtil.isValidPassword(input)) {
            ToastUtils2.show(applicationContext, R.string.msg_password_invalid)
            return
        }

        // The two strings are equal at this point, so both length tests give the same result.
        if (input.length >= 6 && confirmInput.length >= 6) {
            setPassword(input)
        } else {
            ToastUtils2.show(applicationContext, R.string.msg_password_length)
        }
    }

    /**
     * On error, a network message is shown with the application context unless the activity is
     * finishing. A response with isSuccess false shows the server's message. Only a successful
     * response closes the screen and sets user_set_password.
     */
    private fun setPassword(password: String) {
        AppgwRepository.initPassword(password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable: Throwable ->
                    throwable.printStackTrace()
                    if (!this@BaseSetPasswordActivity.isFinishing()) {
                        ToastUtils2.show(
                            YZBApplication.getInstance(),
                            R.string.msg_network_bad_check_retry
                        )
                    }
                },
                onComplete = {},
                onNext = { response: BaseResponse<CheckPasswordEntity> ->
                    if (response.isSuccess()) {
                        if (!this@BaseSetPasswordActivity.isFinishing()) {
                            finish()
                            var appPreferences: AppPreferences = AppPreferences.getInstance()
                            appPreferences.putBoolean("user_set_password", true)
                        }
                    } else {
                        ToastUtils2.show(this@BaseSetPasswordActivity, response.message)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMessage(message: EventBusMessage?) {
        if (this.isFinishing) return
        if (message == null) return
        message.getWhat()
    }

    /**
     * Back is handled on ACTION_DOWN whether or not the screen was opened from settings. It clears
     * user_show_set_password, finishes and consumes the event, and every other key goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                AppPreferences.getInstance(applicationContext).putBoolean("user_show_set_password", false)
                this.finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun loadData() {
    }

    /**
     * Every view getter calls findViewById on each access, so a view missing from the layout gives
     * null instead of throwing.
     */
    val confirmButton: Button?
        get() = this.findViewById<Button>(R.id.confirm_btn)

    val passwordInput: EditText?
        get() = this.findViewById<EditText>(R.id.et_input)

    val functionTextView: AppCompatTextView?
        get() = this.findViewById<AppCompatTextView>(R.id.tv_title_fun)

    val titleView: AppCompatTextView?
        get() = this.findViewById<AppCompatTextView>(R.id.tv_common_title)

    val backButton: AppCompatImageView?
        get() = this.findViewById<AppCompatImageView>(R.id.iv_common_back)

    val showToggle: ImageView?
        get() = this.findViewById<ImageView>(R.id.show_password_iv)

    val confirmShowToggle: ImageView?
        get() = this.findViewById<ImageView>(R.id.show_confirm_password_iv)

    val confirmPasswordInput: EditText?
        get() = this.findViewById<EditText>(R.id.et_input_agagin)

    val firstSetTipView: TextView?
        get() = this.findViewById<TextView>(R.id.first_set_psd_tv)

    /**
     * Unlike the other getters, this one is declared non-null, so v_status_space has to exist in
     * the layout when setStatusHeight reads it.
     */
    val statusSpace: Space
        get() = this.findViewById<Space>(R.id.v_status_space)

    companion object {
        private var TAG: String = BaseSetPasswordActivity::class.java.simpleName
    }
}
