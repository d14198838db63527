/*
 * Connects ConfirmBankActivity to its layout, ButterKnife-style. The constructor looks up each
 * required view in source, casts it to the field's type and stores it in the activity's field. It
 * also gives four views debouncing click listeners that all forward to onViewClick, and keeps
 * those four views so unbind can detach their listeners. unbind clears the activity's fields and
 * may run only once.
 */
package com.qz.video.activity_new.activity.tripartite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qz.video.view.TimeButton;
import com.well.model.R;

/**
 * Created with the activity and the root view of its layout; the activity's own fields are usable
 * only between this constructor and unbind.
 */
public class ConfirmBankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private ConfirmBankActivity target;



    /**
     * Views that get click listeners are kept here, because unbind has to remove those listeners
     * after the activity's fields are cleared.
     */
    private View viewNewTimeBtn;

    private View viewComfirmBtn;

    private View viewIvCommonBack;

    private View viewChangeBlankRl;

    @UiThread
    public ConfirmBankActivity_ViewBinding(final ConfirmBankActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description when the id is absent
        // from the layout, and castView checks that the view is a TimeButton.
        view = Utils.findRequiredView(source, R.id.new_time_btn, "field 'verifyBtn' and method 'onViewClick'");
        target.verifyBtn = Utils.castView(view, R.id.new_time_btn, "field 'verifyBtn'", TimeButton.class);
        viewNewTimeBtn = view;
        // Clicks go through ButterKnife's debouncing listener before reaching onViewClick, which
        // tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.verifyEt = Utils.findRequiredViewAsType(source, R.id.verification_et, "field 'verifyEt'", EditText.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'commonTitle'", AppCompatTextView.class);
        target.blankNumTv = Utils.findRequiredViewAsType(source, R.id.blank_number_tv, "field 'blankNumTv'", TextView.class);
        target.blankNameTv = Utils.findRequiredViewAsType(source, R.id.blank_name_tv, "field 'blankNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'comfirmBtn' and method 'onViewClick'");
        target.comfirmBtn = Utils.castView(view, R.id.comfirm_btn, "field 'comfirmBtn'", Button.class);
        viewComfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ErrorTv = Utils.findRequiredViewAsType(source, R.id.toast_error_tv, "field 'ErrorTv'", TextView.class);
        target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
        target.cashAmount = Utils.findRequiredViewAsType(source, R.id.cash_out_tv, "field 'cashAmount'", TextView.class);
        target.successTv = Utils.findRequiredViewAsType(source, R.id.toast_content, "field 'successTv'", TextView.class);
        // The back and change-card views have no field in the activity; they are looked up only so
        // their clicks reach onViewClick.
        view = Utils.findRequiredView(source, R.id.iv_common_back, "method 'onViewClick'");
        viewIvCommonBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.changeBlank_rl, "method 'onViewClick'");
        viewChangeBlankRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmBankActivity target = this.target;
        // Calling unbind a second time throws, because target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulls every view field on the activity, so the activity keeps no reference to views of a
        // torn-down layout.
        target.verifyBtn = null;
        target.verifyEt = null;
        target.commonTitle = null;
        target.blankNumTv = null;
        target.blankNameTv = null;
        target.comfirmBtn = null;
        target.ErrorTv = null;
        target.vStatusSpace = null;
        target.cashAmount = null;
        target.successTv = null;

        // Removes each listener; the anonymous listeners capture target, so leaving them attached
        // would keep the activity reachable from its views.
        viewNewTimeBtn.setOnClickListener(null);
        viewNewTimeBtn = null;
        viewComfirmBtn.setOnClickListener(null);
        viewComfirmBtn = null;
        viewIvCommonBack.setOnClickListener(null);
        viewIvCommonBack = null;
        viewChangeBlankRl.setOnClickListener(null);
        viewChangeBlankRl = null;
    }
}
