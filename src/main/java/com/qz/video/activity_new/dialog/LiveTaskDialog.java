/*
 * Shows a one-button dialog in the SoloDialog style: the live_task text as title, the given vid as
 * message, and an OK view that closes it.
 */
package com.qz.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.well.model.R;

/**
 * 本场直播的任务。
 */
public class LiveTaskDialog extends Dialog {
    public LiveTaskDialog(Context context, String vid) {
        super(context, R.style.SoloDialog);
        setContentView(R.layout.dialog_solo_simple);
        ((TextView) findViewById(R.id.solo_dialog_title)).setText(R.string.live_task);
        ((TextView) findViewById(R.id.solo_dialog_message)).setText(vid);
        findViewById(R.id.solo_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
