/*
 * An alert titled with gift_fans_rank and a single confirm button that closes it; showRank sets
 * nothing more and just shows it.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * The fans groups' ranking, in landscape.
 */
public class FansRankDialog extends AlertDialog {
    public FansRankDialog(Context context) {
        super(context);
        setTitle(R.string.gift_fans_rank);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    public void showRank() {
        show();
    }
}
