/*
 * An alert with one confirm button that closes it, explaining either the guard levels or the
 * fans-group levels.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Explains the guard levels, or the fans group levels.
 */
public class GuardIntroDialog extends AlertDialog {
    public GuardIntroDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    /**
     * true picks gift_guard_intro and false picks gift_fans_intro; the message is set before every
     * show, so one instance can switch between the two.
     */
    public void showIntro(boolean guard) {
        setMessage(getContext().getString(guard ? R.string.gift_guard_intro : R.string.gift_fans_intro));
        show();
    }
}
