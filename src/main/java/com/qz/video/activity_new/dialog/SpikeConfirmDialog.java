/*
 * Asks a fixed question with cancel and confirm; confirm calls the listener set through
 * setOnConfirmListener, if any, and AlertDialog closes itself after either button.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * Asks whether to show the rank as it is again, hiding the players who paid to surpass.
 */
public class SpikeConfirmDialog extends AlertDialog {
    /**
     * May stay null; confirm then does nothing beyond closing.
     */
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public SpikeConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.spike_confirm_message));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Can be set before or after the dialog is shown, because the field is read only at click
     * time.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
