/*
 * Builds an alert with a text field for a new nickname; confirm sends the trimmed name with the
 * tool id through GiftApi and reports the outcome as a toast.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivatix.common.util.ToastUtil;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.well.model.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Uses a rename card (tool type 13): asks for the new nickname and sends it.
 */
public class ToolUseDialog extends AlertDialog {
    public ToolUseDialog(Context context, int toolId) {
        super(context);
        EditText input = new EditText(context);
        input.setHint(R.string.gift_nickname_hint);
        setTitle(R.string.rename_card);
        setView(input);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> {
            // Spaces around the name are dropped; a blank entry sends nothing, though the dialog
            // still closes after the tap.
            String nickname = input.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                return;
            }
            // The request runs on the io scheduler and its result comes back on the main thread
            // for the toast; the server's own message is shown when it reports failure, and any
            // error gives the network-error text.
            GiftApi.INSTANCE.changeNickname(String.valueOf(toolId), nickname)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> ToastUtil.show(context, response.isSuccess()
                            ? context.getString(R.string.gift_use_success) : response.getMessage()),
                            e -> ToastUtil.show(context, R.string.gift_network_error));
        });
    }
}
