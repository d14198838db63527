package com.qz.video.activity_new.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Congratulates a user on a new noble level.
 */
public class NobleDialog extends AlertDialog {
    public NobleDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        super(context);
        setOnDismissListener(onDismiss);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    public void showNoble(int nobleLevel, String userName) {
        setMessage(getContext().getString(R.string.gift_noble_opened, userName, nobleLevel));
        show();
    }

    /** Closes the dialog for good, when its owner goes. */
    public void release() {
        setOnDismissListener(null);
        dismiss();
    }
}
