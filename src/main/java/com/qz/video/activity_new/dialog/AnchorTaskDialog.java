/*
 * Shows a one-button dialog in the SoloDialog style: the anchor_task text as title, the given
 * anchorName as message, and an OK view that closes it.
 */
package com.qz.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.well.model.R;

/**
 * 主播任务。
 */
public class AnchorTaskDialog extends Dialog {
    public AnchorTaskDialog(Context context, String anchorName) {
        super(context, R.style.SoloDialog);
        setContentView(R.layout.dialog_solo_simple);
        ((TextView) findViewById(R.id.solo_dialog_title)).setText(R.string.anchor_task);
        ((TextView) findViewById(R.id.solo_dialog_message)).setText(anchorName);
        findViewById(R.id.solo_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
