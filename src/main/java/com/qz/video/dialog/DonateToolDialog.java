/*
 * Asks for a receiver id. On confirm it sends a donateTool request with the tool's id, its
 * selected count, the receiver and the room id, and toasts the outcome. Success also calls the
 * listener. setVideoId must run before confirm for a room id to be sent.
 */
package com.qz.video.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivatix.common.util.ToastUtil;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.qz.video.bean.gift.PackageToolEntity;
import com.well.model.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives the picked count of a package tool to the user whose id is entered.
 */
public class DonateToolDialog extends AlertDialog {

    public interface OnDonateSuccessListener {
        void onSuccess();
    }

    private String videoId;

    public DonateToolDialog(Context context, PackageToolEntity tool, OnDonateSuccessListener listener) {
        super(context);
        EditText input = new EditText(context);
        // A number input type keeps the keyboard to digits for the receiver id.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.gift_receiver_hint);
        // The title shows the tool name and how many will be given, for example the name with 3
        // when 3 are selected.
        setTitle(context.getString(R.string.gift_give_title, tool.getTool_name(), tool.getSelectedNumber()));
        setView(input);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_give), (dialog, which) -> {
            String receiver = input.getText().toString().trim();
            // An empty id sends nothing. The dialog still closes, because AlertDialog buttons
            // dismiss it after their listener runs.
            if (TextUtils.isEmpty(receiver)) {
                return;
            }
            // The tool id and count go as strings. The request runs on the io scheduler and its
            // result is handled on the main thread.
            GiftApi.INSTANCE.donateTool(String.valueOf(tool.getTool_id()), String.valueOf(tool.getSelectedNumber()), receiver, videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<Object, Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            ToastUtil.show(context, R.string.txt_donate_success);
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(FailResponse<Object> response) {
                            // A server refusal shows the server's message. A null response gives a
                            // null text.
                            ToastUtil.show(context, response == null ? null : response.getMessage());
                        }

                        @Override
                        public void onOtherError(Throwable e) {
                            // Errors other than a server refusal show a fixed network error text.
                            ToastUtil.show(context, R.string.gift_network_error);
                        }
                    });
        });
    }

    /** The room the gift is given in. */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
