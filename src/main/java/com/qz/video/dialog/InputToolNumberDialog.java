/*
 * Asks for a count in a number-only box. Confirm parses the text with NumberUtil.toInt and passes
 * the int to the callback, and cancel calls onCancel.
 */
package com.qz.video.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brivatix.common.util.NumberUtil;
import com.well.model.R;

/**
 * Asks how many of a tool to use; the callback checks the number.
 */
public class InputToolNumberDialog extends AlertDialog {

    public interface NumberInputCallback {
        void onNumberInput(int number);

        void onCancel();
    }

    public InputToolNumberDialog(Context context, NumberInputCallback callback) {
        super(context);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(R.string.gift_choose_count);
        setView(input);
        // Both buttons report to the callback, and the dialog closes after either one, as
        // AlertDialog buttons do.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.gift_cancel), (dialog, which) -> callback.onCancel());
        setButton(BUTTON_POSITIVE, context.getString(R.string.gift_confirm),
                (dialog, which) -> callback.onNumberInput(NumberUtil.toInt(input.getText().toString())));
    }
}
