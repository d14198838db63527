package com.qz.video.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivatix.ui.dialog.CustomCenterDialog;
import com.brivatix.ui.view.LoadingDialog;
import com.well.model.R;

import java.lang.ref.WeakReference;

import core.common.base.dialog.callback.ConfirmCallback;
import kotlin.Unit;

/** The app's plain dialogs: loading, confirm, message, tips, permission and number input. */
public class DialogUtils {

    /** Told of the number entered, and of the dialog closing either way. */
    public interface DialogListener {
        void onInput(String content);

        void dismiss();
    }

    /** Told of the solo call time the anchor confirmed. */
    public interface AnchorCallListener {
        void onCall(int goneTime);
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

    /** Shows [message] with one confirm button, not cancelable; [callback] runs on confirm. */
    public static void showMessageDialog(Context context, String message, ConfirmCallback callback) {
        showCenterDialog(context, message, false, callback);
    }

    /** Shows and returns a confirm dialog for [message]; [callback] runs for the confirm button only. */
    public static Dialog showConfirmDialog(Activity activity, String message, boolean cancelable,
                                           ConfirmCallback callback) {
        Dialog dialog = createConfirmDialog(activity, message, (d, which) -> callback.onConfirm());
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /** Tells that the e-coin balance is too low for the purchase. */
    public static void showRechargeDialog(Context context, boolean cancelable) {
        if (context != null) {
            showCenterDialog(context, context.getString(R.string.common2_recharge_tip), cancelable, null);
        }
    }

    public static void showRechargeDialog(WeakReference<Activity> activity) {
        showRechargeDialog(activity.get(), true);
    }

    public static void showNotEnoughCoinDialog(Activity activity, boolean cancelable) {
        showRechargeDialog(activity, cancelable);
    }

    /**
     * Tells why a guard gift can't be sent: the guard's [tips] when given, else the [guardianLevel]
     * it needs. [sceneType] is the gift panel's scene.
     */
    public static void showGuardDialog(Context context, int sceneType, int guardianLevel, String tips) {
        String message = TextUtils.isEmpty(tips)
                ? context.getString(R.string.common2_guard_level_tip, guardianLevel) : tips;
        showCenterDialog(context, message, true, null);
    }

    /** Shows the fans club's [fansHint] for a fans gift the user can't send yet. */
    public static void showFansClubDialog(Context context, String fansHint) {
        showCenterDialog(context, fansHint, true, null);
    }

    /** Tells that the user joined [nickname]'s fans club at [joinLevel]. */
    public static void showJoinFansDialog(WeakReference<Activity> activity, String nickname, int joinLevel,
                                          boolean cancelable) {
        Activity context = activity.get();
        if (context != null) {
            showCenterDialog(context, context.getString(R.string.common2_join_fans_tip, nickname, joinLevel),
                    cancelable, null);
        }
    }

    /** A tip that a noble gift needs a noble; its button runs [onOpen]. */
    public static Dialog createVipTipDialog(Context context, View.OnClickListener onOpen, int type) {
        return createTipDialog(context, context.getString(R.string.common2_vip_tip), R.string.common2_vip_open, onOpen);
    }

    /** A tip dialog of [type]: 111 asks to bind a phone before the page at [url] opens. */
    public static Dialog createDialog(Activity activity, int type, String url) {
        return createTipDialog(activity, activity.getString(R.string.common2_bind_phone_tip),
                R.string.common2_confirm, null);
    }

    /** Asks for the solo call's time, [goneTime] to start with; [listener] gets the confirmed number. */
    public static void showAnchorCallDialog(Activity activity, int goneTime, int type, AnchorCallListener listener) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(goneTime));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common2_anchor_call_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        listener.onCall(NumberUtils.parseInt(input.getText().toString().trim(), goneTime)))
                .show();
    }

    /** A CustomCenterDialog with [message] and a confirm button that closes it and runs [callback]. */
    private static void showCenterDialog(Context context, String message, boolean cancelable,
                                         ConfirmCallback callback) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        CustomCenterDialog dialog = new CustomCenterDialog.Builder(((FragmentActivity) context).getSupportFragmentManager())
                .setContent(message)
                .setPositiveButton(context.getString(R.string.common2_confirm), null, d -> {
                    d.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    return Unit.INSTANCE;
                })
                .build();
        dialog.setCancelable(cancelable);
        dialog.showDialog();
    }

    /** A Dialog on the CustomCenterDialog layout: [message] and one button running [onClick], or closing. */
    private static Dialog createTipDialog(Context context, String message, int buttonText, View.OnClickListener onClick) {
        Dialog dialog = new Dialog(context, R.style.CenterDialog);
        dialog.setContentView(R.layout.dialog_custom_center);
        dialog.findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(message);
        TextView button = dialog.findViewById(R.id.btn_dialog_positive);
        button.setText(buttonText);
        button.setOnClickListener(onClick != null ? onClick : v -> dialog.dismiss());
        return dialog;
    }
}
