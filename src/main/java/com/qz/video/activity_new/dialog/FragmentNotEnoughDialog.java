/*
 * An alert with one confirm button that closes it, showing whatever text the caller passes.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Says how many fragments a compose takes.
 */
public class FragmentNotEnoughDialog extends AlertDialog {
    public FragmentNotEnoughDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    /**
     * Each call replaces the previous message before the dialog shows.
     */
    public void showContent(String content) {
        setMessage(content);
        show();
    }
}
