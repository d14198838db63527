package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Tells that the rank is already shown with every surpass in place.
 */
public class SpikeConfirmDialog2 extends AlertDialog {
    public SpikeConfirmDialog2(Context context) {
        super(context);
        setMessage(context.getString(R.string.spike_rule_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> dismiss());
    }
}
