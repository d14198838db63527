/*
 * Lets the user confirm a bound bank card and withdraw the available amount to it, gated by an SMS
 * verification code. loadData reads the card and the amount, in hundredths, from the launching
 * intent, and reads the phone number from the app's stored user info. onViewClick then drives the
 * SMS request, the withdrawal call, changing the card through another screen, and going back.
 * requestSmsCode stores the smsId that submitCashOut later sends with the typed code, so a code
 * must be requested before confirming. Unbinding goes through a confirmation dialog, and the
 * agreement checkbox switches the confirm button on and off.
 */
package com.qz.video.activity_new.activity.tripartite;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvedor.module.livestudio.listener.ViewClickListener;
import com.lorvedor.sdk.network.observer.ApiObserver;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.BaseResponse;
import com.lorvedor.sdk.network.response.FailResponse;
import com.brivatix.common.util.SpannableBuilder;
import com.brivatix.ui.dialog.CustomCenterDialog;
import com.talteren.bridge.dialog.agentweb.WebViewBottomDialog;
import com.talteren.network.AppConfig;
import com.talteren.network.bean.BindBankInfoEntity;
import com.talteren.network.bean.CashStatusEntity;
import com.talteren.network.bean.SMSEntity;
import com.talteren.network.repository.enums.SMSType;
import com.talteren.network.repository.remote.CashRepository;
import com.talteren.network.repository.sms.SmsRepository;
import com.talteren.network.response.UserAuthEntity;
import com.talteren.network.response.UserInfoEntity;
import com.qz.video.activity_new.activity.profit.MyProfitNewActivity;
import com.qz.video.activity_new.base.BaseInjectActivity;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.eventbus.EventBusMessage;
import com.qz.video.utils.NumberUtils;
import com.brivatix.commen.util.ToastUtils2;
import com.qz.video.view.TimeButton;
import com.qz.video.view.gift.anim.SimpleAnimatorListener;
import com.well.model.R;

import base.video.common.constants.ApiConstants;
import lib.core.base.http.api.ApiClient;

import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 三方提现方式-确认银行卡
 */

public class ConfirmBankActivity extends BaseInjectActivity {

    /**
     * Time of the last accepted tap on the SMS button. It is static, so every instance of this
     * activity shares it; onViewClick compares it against the current time to ignore taps that
     * come too soon.
     */
    private static long lastClickTime;
    @BindView(R.id.new_time_btn)
    TimeButton verifyBtn;
    @BindView(R.id.verification_et)
    EditText verifyEt;
    @BindView(R.id.blank_number_tv)
    TextView blankNumTv;
    @BindView(R.id.blank_name_tv)
    TextView blankNameTv;
    @BindView(R.id.comfirm_btn)
    Button comfirmBtn;
    @BindView(R.id.toast_error_tv)
    TextView ErrorTv;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.cash_out_tv)
    TextView cashAmount;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.toast_content)
    TextView successTv;

    /**
     * Phone digits without the country prefix, filled by extractPhone; requestSmsCode adds
     * ApiConstants.PHONE_PREFIX before sending and masks the digits for display.
     */
    private String phoneNumber;
    /**
     * Id returned by a successful SMS send; it stays 0 until a send succeeds and is passed
     * unchanged to the withdraw call.
     */
    private int smsId;
    /**
     * Card to withdraw to; loadData replaces it with the intent extra and onActivityResult
     * replaces it with the card chosen on the change screen.
     */
    private BindBankInfoEntity bankInfo = new BindBankInfoEntity();
    /**
     * Amount in hundredths of the currency unit; loadData divides it by 100 for display, while
     * submitCashOut sends the raw value.
     */
    private long availableAmount;

    //申请提现的验证码
    private void requestSmsCode() {
        // Asks for a withdrawal-type SMS sent to the prefixed number; on success the countdown
        // starts and a notice shows the masked number.
        SmsRepository.INSTANCE.sendSms(null, ApiConstants.PHONE_PREFIX + phoneNumber, SMSType.WITHDRAWAL)
                .subscribe(new ApiObserver<SMSEntity>() {
                    @Override
                    public void onSuccess(@Nullable SMSEntity data) {
                        // Returns early once the activity is finishing, so a late reply never
                        // touches views of a closed screen.
                        if (data == null || isFinishing()) {
                            return;
                        }
                        smsId = data.getSmsId();
                        // Keeps the first three and the last characters from index 7 on, so
                        // "13812345678" is shown as "138****5678"; the number needs at least seven
                        // characters.
                        successTv.setText(getResources().getString(com.well.model.R.string.verify_code_send) +
                                phoneNumber.substring(0, 3) +
                                "****" +
                                phoneNumber.substring(7));
                        successTv.setVisibility(View.VISIBLE);
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves the button ready to tap again.
                        verifyBtn.startCountdown();

                    }

                    @Override
                    public void onError(@Nullable BaseResponse<SMSEntity> response) {
                        if (isFinishing() || response == null) {
                            return;
                        }
                        String errorCode = response.getCode();
                        // Only these two server codes show a message; any other error code leaves
                        // the screen unchanged.
                        if ("E_SMS_INTERVAL".equals(errorCode)) {
                            ToastUtils2.show(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                        } else if ("E_SMS_SERVICE".equals(errorCode)) {
                            ToastUtils2.show(getApplicationContext(), R.string.msg_server_exception_retry);
                        }
                    }

                    @Override
                    public void onNetworkError(@NonNull Throwable e) {
                        if (!isFinishing()) {
                            ToastUtils2.show(ConfirmBankActivity.this, R.string.msg_network_bad_check_retry);
                            // Stops any running countdown and puts the label back, so the user can
                            // retry at once after a network failure.
                            verifyBtn.stopCountdown();
                            verifyBtn.setText(R.string.get_verification);
                        }

                    }
                });
    }

    //显示提示，3秒后隐藏
    private void fadeOutView(View view) {
        // Shows the view, then hides it with GONE when the 3000 ms animator ends. Alpha is reset
        // to 1 so the next call starts fully opaque.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator mViewFadeOut = ObjectAnimator.ofPropertyValuesHolder(view);
        mViewFadeOut.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1);
                view.setVisibility(View.GONE);
            }
        });
        mViewFadeOut.setDuration(3000);
        mViewFadeOut.start();
    }


    //解绑银行卡
    private void unbindBankCard() {
        // On success, opens the profit screen with CLEAR_TOP, so activities above it in the task
        // are removed, then shows a success toast.
        ApiClient.unbindBankCard().subscribe(new ResponseObserver<Object, Object>() {
            @Override
            public void onSuccess(Object o) {
                Intent intent = new Intent(mActivity, MyProfitNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                com.brivatix.common.util.ToastUtil.show(YZBApplication.getInstance(), "解绑成功");
            }

            @Override
            public void onFail(@Nullable FailResponse<Object> response) {
                // Prefers the server's message and falls back to a generic failure text when the
                // response or its message is empty.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    com.brivatix.common.util.ToastUtil.show(YZBApplication.getInstance(), response.getMessage());
                } else {
                    com.brivatix.common.util.ToastUtil.show(YZBApplication.getInstance(), "解绑失败，请稍后重试...");
                }
            }

            @Override
            public void onOtherError(@NonNull Throwable e) {
                com.brivatix.common.util.ToastUtil.show(YZBApplication.getInstance(), "解绑失败，请稍后重试...");
            }
        });
    }


    //向服务器请求进行提现,提现完返回成功界面
    private void submitCashOut() {
        // The loading dialog is shown before the request and is dismissed in onFinish, whatever
        // the outcome.
        showLoadingDialog(R.string.loading_data, false, true);
        // Withdraws the full availableAmount to the card id, sending the stored smsId and the
        // trimmed code. The request runs on the io scheduler and its callbacks run on the main
        // thread.
        CashRepository.withdraw(bankInfo.getId(), availableAmount, smsId, verifyEt.getText().toString().trim())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<CashStatusEntity, Object>() {
                    @Override
                    public void onSuccess(CashStatusEntity data) {
                        if (data == null || isFinishing()) {
                            return;
                        }

                        int status = data.getStatus();
                        String message = data.getMessage();
                        // Status 1 opens the success screen and closes this one. Any other status
                        // shows the server's message in ErrorTv, which hides again after three
                        // seconds.
                        if (status == 1) {
                            Intent success_intent = new Intent(getApplicationContext(), SucCashOutActivity.class);
                            startActivity(success_intent);
                            finish();
                        } else {
                            ErrorTv.setText(message);
                            fadeOutView(ErrorTv);
                        }
                    }

                    @Override
                    public void onFail(@Nullable FailResponse<Object> response) {
                        if (isFinishing()) {
                            return;
                        }
                        // Uses the same three-second error banner as a non-success status.
                        ErrorTv.setText(response.getMessage());
                        fadeOutView(ErrorTv);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skips dismissing the dialog when the activity is already finishing.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onOtherError(@NonNull Throwable e) {
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils2.show(ConfirmBankActivity.this, R.string.msg_network_bad_check_retry);
                    }
                });
    }

    /**
     * Walks the user's auth entries and takes each one of type "phone". It uses the second part
     * from NumberUtils.splitPhone when there is one, otherwise the raw token; if several phone
     * entries exist, the last one wins.
     */
    private void extractPhone(UserInfoEntity userInfo) {
        if (userInfo != null) {
            for (UserAuthEntity authEntity : userInfo.getAuth()) {
                if ("phone".equals(authEntity.getType())) {
                    String[] split = NumberUtils.splitPhone(authEntity.getToken());
                    phoneNumber = split.length > 1 ? split[1] : authEntity.getToken();
                }
            }
        }
    }


    /**
     * The button argument is ignored; confirm is enabled exactly when post, the checkbox state, is
     * true.
     */
    private void updateConfirmEnabled(CompoundButton button, boolean post) {
        comfirmBtn.setEnabled(post);
    }

    @Override
    protected int getLayoutId() {
        return com.well.model.R.layout.activity_cash_out_new;
    }

    @Override
    protected void initView() {
        // Sizes the spacer to the status bar height before the status bar is set up.
        setStatusHeight(vStatusSpace);
        initStatusBar();
        commonTitle.setText(R.string.tripartite_cash_out);
        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        CheckBox checkBox = findViewById(com.well.model.R.id.cb_agree_cancel_protocol);
        // Each check or uncheck of the agreement box enables or disables the confirm button.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateConfirmEnabled(buttonView, isChecked);
        });

        SpannableBuilder builder = new SpannableBuilder();
        // Builds the agreement line: a grey lead-in that includes the app name, followed by a
        // coloured, clickable protocol title.
        builder.append(String.format("我已经阅读并同意%s的", getString(com.wang.avi.R.string.app_name)),
                        Color.parseColor("#ff999999"), null);
        builder.append("《零工经济合作伙伴协议》",
                        Color.parseColor("#FF5382"),
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Opens the protocol page in a full-height bottom web dialog, but
                                // only when a protocol URL is configured.
                                String protocolUrl = AppConfig.getProtocolUrl();
                                TextUtils.isEmpty(protocolUrl);
                                if (!TextUtils.isEmpty(protocolUrl)) {
                                    new WebViewBottomDialog.Builder(getSupportFragmentManager())
                                            .setUrl(protocolUrl)
                                            .setHeightRatio(1.0f)
                                            .build()
                                            .showDialog();
                                }
                                // Returning null satisfies the Function0<Unit> signature; the
                                // builder gives the value no other use.
                                return null;
                            }
                        });
        TextView privacyText = findViewById(R.id.tv_cash_out_privacy);
        privacyText.setText(builder.build());
        // LinkMovementMethod is needed for the clickable span to receive taps; the transparent
        // highlight removes the tap flash.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT);

        // 解绑
        View unbindView = findViewById(R.id.tv_unbound_bank_card);
        // Tapping the unbind text only opens the confirmation dialog; nothing is sent until the
        // user confirms.
        unbindView.setOnClickListener(new ViewClickListener(view ->
                showUnbindDialog(view)));
    }

    //显示解绑dialog
    private void showUnbindDialog(View view) {
        // Cancel just dismisses the dialog; confirm dismisses it first and then starts
        // unbindBankCard.
        CustomCenterDialog dialog = new CustomCenterDialog.Builder(getSupportFragmentManager())
                .setContent("确定要解绑吗？")
                .setNegativeButton("取消", null,
                        centerDialog -> {
                            centerDialog.dismiss();
                            return null;
                        }
                )
                .setPositiveButton("确定", R.drawable.btn_cash_out_module_selector_enable_bg,
                        centerDialog -> {
                            centerDialog.dismiss();
                            unbindBankCard();
                            return null;
                        }
                )
                .build();
        dialog.showDialog();
    }

    @Override
    protected void loadData() {

        UserInfoEntity userInfo = YZBApplication.getUserInfo();
        extractPhone(userInfo);

        // If the launching intent carries no card, the screen finishes without filling any view.
        bankInfo = (BindBankInfoEntity) getIntent().getSerializableExtra("bank_info");
        availableAmount = getIntent().getLongExtra("available_amount", 0L);
        if (bankInfo != null) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // Formats with "#0.00", so an availableAmount of 12345 shows as 123.45, and 5 shows as
            // 0.05.
            cashAmount.setText(getResources().getString(com.well.model.R.string.crash_limit_amount) + decimalFormat.format(availableAmount / 100f));
            blankNameTv.setText(bankInfo.getOpenBankName());
            blankNumTv.setText(bankInfo.getDisplayBankNo());
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 matches the request code used when opening the card change screen, and -1 is
        // Activity.RESULT_OK. Only that pair replaces the card and refreshes the two card labels.
        if (35 == requestCode && -1 == resultCode) {
            bankInfo = (BindBankInfoEntity) data.getSerializableExtra("bank_info");
            blankNameTv.setText(bankInfo.getOpenBankName());
            blankNumTv.setText(bankInfo.getDisplayBankNo());
        }
    }

    /**
     * Receives EventBus messages on the main thread, ignoring null messages and any that arrive
     * while the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if (isFinishing() || msg == null) {
            return;
        }
        switch (msg.getWhat()) {
            default:
                break;
        }
    }

    @Override
    @OnClick({com.well.model.R.id.new_time_btn, com.well.model.R.id.comfirm_btn,
            R.id.changeBlank_rl,
            R.id.iv_common_back})
    public void onViewClick(View view) {
        // Single click handler for the four views bound by ConfirmBankActivity_ViewBinding, chosen
        // by view id.
        switch (view.getId()) {
            case R.id.changeBlank_rl:
                // Passes the current card as "extra_bank" under request code 35, which
                // onActivityResult checks when the user returns.
                startActivityForResult(new Intent(this, SaveBlankActivity.class).putExtra("extra_bank", bankInfo),
                        35);
                break;
            case R.id.new_time_btn:
                long current = System.currentTimeMillis();
                // Accepts a tap only when more than 2000 ms have passed since the last accepted
                // one: taps at 0 ms and 1500 ms send one request, while a third tap at 2500 ms
                // sends another.
                if ((current - lastClickTime) > 2000) {
                    lastClickTime = current;
                    requestSmsCode();
                }
                break;
            case R.id.comfirm_btn:
                // Submits with whatever code is in the field; the server's reply decides between
                // the success screen and the error banner.
                submitCashOut();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }
}
