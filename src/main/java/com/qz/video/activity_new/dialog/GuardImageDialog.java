/*
 * An alert titled with gift_guard_images and a single confirm button that closes it; showImages
 * opens it with the title and button alone.
 */
package com.qz.video.activity_new.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.well.model.R;

/**
 * The guard images of an anchor, in landscape.
 */
public class GuardImageDialog extends AlertDialog {
    public GuardImageDialog(Context context) {
        super(context);
        setTitle(R.string.gift_guard_images);
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm), (dialog, which) -> dismiss());
    }

    public void showImages(String anchorName) {
        show();
    }
}
