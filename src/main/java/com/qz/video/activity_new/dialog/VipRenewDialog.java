/*
 * A fixed alert with the gift_vip_renew_tip text and one confirm button that closes it.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Explains automatic noble renewal.
 */
public class VipRenewDialog extends AlertDialog {
    public VipRenewDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.gift_vip_renew_tip));
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }
}
