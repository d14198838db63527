/*
 * Shows the anchor a notice that a truth-or-dare question came in, with a fixed title and a fixed
 * message in the shared simple solo layout; its one OK button only closes it.
 */
package com.qz.video.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qz.video.bean.socket.ChatMessageEntity;
import com.well.model.R;

/**
 * 主播收到真心话大冒险的提问。
 */
public class SoloQuestionConfirmDialog extends Dialog {
    public SoloQuestionConfirmDialog(Activity activity, ChatMessageEntity.SoloQuestionEntity question) {
        super(activity, R.style.SoloDialog);
        // The layout must be set before the findViewById calls below, or they find nothing and the
        // casts fail.
        setContentView(R.layout.dialog_solo_simple);
        ((TextView) findViewById(R.id.solo_dialog_title)).setText(R.string.true_word_and_adventure);
        ((TextView) findViewById(R.id.solo_dialog_message)).setText(R.string.solo_question_received);
        findViewById(R.id.solo_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
