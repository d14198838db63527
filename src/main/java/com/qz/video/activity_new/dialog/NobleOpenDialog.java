/*
 * An alert with cancel and confirm buttons; a confirm tap goes to the caller's onOpen listener and
 * leaves the dialog open.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Confirms opening or renewing a noble; the open button goes to onOpen.
 */
public class NobleOpenDialog extends AlertDialog {
    public NobleOpenDialog(Context context, View.OnClickListener onOpen) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel), (dialog, which) -> dismiss());
        // The empty handler only makes the confirm button exist; its real click handling is set
        // once the dialog shows.
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> { });
        // The button exists only after the dialog is shown, so its listener is swapped here; this
        // replaces the AlertDialog handler that would close the dialog after the tap, so onOpen
        // decides whether to dismiss.
        setOnShowListener(dialog -> getButton(BUTTON_POSITIVE).setOnClickListener(onOpen));
    }

    public void showContent(String content) {
        setMessage(content);
        show();
    }
}
