package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

import java.util.Map;

/**
 * What it takes to surpass a contributor on a rank: the amount needed and the amount already given.
 */
public class ContributionDialog extends AlertDialog {
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ContributionDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.spike_rank), (dialog, which) -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Shows the figures and opens the dialog. [params] names the rank (anchorName, rankName, type)
     * and [vid] the live room, if any.
     */
    public void setData(String nickname, Object needEcoin, Object currentEcoin, int type, Map<String, ?> params, String vid) {
        setTitle(nickname);
        setMessage(getContext().getString(R.string.spike_contribution_info, needEcoin, currentEcoin));
        show();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
