package com.qz.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;

import com.brivatix.ui.view.LoadingDialog;
import com.well.model.R;

/** The app's plain dialogs: loading, confirm, permission and number input. */
public class DialogUtils {

    /** Told of the number entered, and of the dialog closing either way. */
    public interface DialogListener {
        void onInput(String content);

        void dismiss();
    }

    /** A loading dialog with [message], not yet shown; it cannot be cancelled. */
    public static Dialog createLoadingDialog(Activity activity, String message) {
        return createLoadingDialog(activity, message, false, false);
    }

    public static Dialog createLoadingDialog(Activity activity, String message, boolean canceledOnTouchOutside,
                                             boolean cancelable) {
        Dialog dialog = new LoadingDialog(activity, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** Asks to confirm [message]; [onConfirm] runs for the confirm button only. */
    public static Dialog createConfirmDialog(Activity activity, String message,
                                             DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .create();
    }

    /** Explains the permissions the app lacks and offers the app's system settings page. */
    public static Dialog createPermissionDialog(Activity activity) {
        return createPermissionDialog(activity, activity.getString(R.string.common_permission_desc));
    }

    public static Dialog createPermissionDialog(Activity activity, String desc) {
        return new AlertDialog.Builder(activity)
                .setMessage(desc)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_go_settings, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .create();
    }

    /** Shows a number field; a confirmed entry goes to [listener]'s onInput. */
    public static void showNumberInput(Context context, DialogListener listener) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> listener.onInput(input.getText().toString().trim()))
                .create();
        dialog.setOnDismissListener(d -> listener.dismiss());
        dialog.show();
    }
}
