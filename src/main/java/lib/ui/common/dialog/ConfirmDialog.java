package lib.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;

import lib.ui.common.callback.OnConfirmListener;

/**
 * A message with a cancel button and a confirm button; only confirm tells the listener.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String message, String confirmText, OnConfirmListener listener) {
        super(context);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }
}
