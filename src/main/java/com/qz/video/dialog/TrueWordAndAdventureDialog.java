/*
 * A truth-or-dare dialog in the shared simple solo layout with a fixed title. The caller fills its
 * message line through setAnchorName and hands it the video ID; OK only closes it.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.well.model.R;

/**
 * 真心话大冒险: 向主播提问。
 */
public class TrueWordAndAdventureDialog extends Dialog {
    private String videoId;

    public TrueWordAndAdventureDialog(Context context) {
        super(context, R.style.SoloDialog);
        setContentView(R.layout.dialog_solo_simple);
        ((TextView) findViewById(R.id.solo_dialog_title)).setText(R.string.true_word_and_adventure);
        findViewById(R.id.solo_dialog_ok).setOnClickListener(v -> dismiss());
    }

    /**
     * The message view exists from construction on, because the constructor sets the layout.
     */
    public void setAnchorName(String anchorName) {
        ((TextView) findViewById(R.id.solo_dialog_message)).setText(anchorName);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
