package com.qz.video.utils;

import android.content.Context;

import lib.ui.common.callback.OnConfirmListener;
import lib.ui.common.dialog.ConfirmDialog;

/** Dialogs of the short video screens. */
public class DialogUtil {

    /** Asks to confirm [message], not yet shown; [listener] runs for the [confirmText] button only. */
    public static ConfirmDialog createConfirmDialog(Context context, String message, String confirmText,
                                                    OnConfirmListener listener) {
        return new ConfirmDialog(context, message, confirmText, listener);
    }
}
