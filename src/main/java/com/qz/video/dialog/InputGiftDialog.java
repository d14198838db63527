/*
 * Shows a single text box in the SoloDialog style. The OK view passes the trimmed text to the
 * listener, and blank input is ignored without closing the dialog.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.well.model.R;

/**
 * 输入一段文字 (举报内容); 确定后交给 OnInputListener, 由调用方在成功后关闭。
 */
public class InputGiftDialog extends Dialog {
    public interface OnInputListener {
        void onInput(String text);
    }

    public InputGiftDialog(Context context, OnInputListener listener) {
        super(context, R.style.SoloDialog);
        setContentView(R.layout.dialog_solo_input);
        EditText input = findViewById(R.id.solo_input_et);
        findViewById(R.id.solo_input_ok).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Input of only spaces trims to empty and is dropped.
            if (!TextUtils.isEmpty(text)) {
                listener.onInput(text);
            }
        });
    }
}
