/*
 * Asks the user to confirm using a PK tool. On confirmation it sends the use request off the main
 * thread and reports the outcome with a toast. ToolInfo carries the request's fields, and show
 * builds the dialog from them, putting the number and maximum in the message.
 */
package com.qz.video.view.popwindow;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.brivatix.common.util.ToastUtil;
import com.lorvedor.module.livestudio.api.GiftApi;
import com.lorvedor.sdk.network.observer.ResponseObserver;
import com.lorvedor.sdk.network.response.FailResponse;
import com.well.model.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Confirms using a PK tool in the room, then uses it.
 */
public class BuyToolPopup {

    /** The tool, how many to use (up to maxNumber), and the room and PK it goes to. */
    public static class ToolInfo {
        /**
         * Package-private fields read only by show.
         */
        final String toolId;
        final String anchorName;
        /**
         * A string used unchanged both in the confirmation text and in the request.
         */
        final String number;
        final String vid;
        final String pkId;
        final String anchorId;
        /**
         * Used only in the confirmation text; show does not compare number against it.
         */
        final int maxNumber;

        public ToolInfo(String toolId, String anchorName, String number, String vid, String pkId, String anchorId, int maxNumber) {
            this.toolId = toolId;
            this.anchorName = anchorName;
            this.number = number;
            this.vid = vid;
            this.pkId = pkId;
            this.anchorId = anchorId;
            this.maxNumber = maxNumber;
        }
    }

    /**
     * The request runs only when the positive button is pressed; cancel just closes the dialog.
     * The second useTool argument is the literal "1". subscribeOn io keeps the call off the UI
     * thread, and observeOn main lets the callbacks show toasts.
     */
    public static void show(Activity activity, ToolInfo tool) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.gift_use_tool_confirm, tool.number, tool.maxNumber))
                .setNegativeButton(R.string.gift_cancel, null)
                .setPositiveButton(R.string.gift_use, (dialog, which) ->
                        GiftApi.INSTANCE.useTool(tool.toolId, "1", tool.vid, tool.number, tool.anchorName, tool.pkId, tool.anchorId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResponseObserver<Object, Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The activity is captured, so the toast can appear after
                                        // the dialog has closed.
                                        ToastUtil.show(activity, R.string.gift_use_success);
                                    }

                                    @Override
                                    public void onFail(FailResponse<Object> response) {
                                        // A null failure response passes null text to ToastUtil.
                                        ToastUtil.show(activity, response == null ? null : response.getMessage());
                                    }

                                    @Override
                                    public void onOtherError(Throwable e) {
                                        // Errors that do not come as a server failure response
                                        // show the generic network message.
                                        ToastUtil.show(activity, R.string.gift_network_error);
                                    }
                                }))
                .show();
    }
}
