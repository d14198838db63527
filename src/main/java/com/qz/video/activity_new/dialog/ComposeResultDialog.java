/*
 * Shows how a compose turned out in an alert whose only button closes it; one instance can show
 * result after result, since each call to showResult replaces the message before showing.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.qz.video.bean.gift.ComposeEntity;
import com.well.model.R;

/**
 * The outcome of composing fragments into a tool: what was made, or why it failed.
 */
public class ComposeResultDialog extends AlertDialog {
    public ComposeResultDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    public void showResult(ComposeEntity result) {
        // A failure with a null reason is formatted with an empty string in its place.
        setMessage(result.isSucess()
                ? getContext().getString(R.string.gift_compose_success, result.getComposeName())
                : getContext().getString(R.string.gift_compose_failed, result.getFailReason() == null ? "" : result.getFailReason()));
        show();
    }
}
