/*
 * Replaces the EditText's text and moves the cursor to the end, doing nothing for empty content.
 */
package com.lorvedor.module.livestudio.display

import android.text.Selection
import android.text.TextUtils
import android.widget.EditText

fun EditText.setTextWithCursorAtEnd(content: String) {
    if (TextUtils.isEmpty(content)) return
    setText(content)
    Selection.setSelection(text, text.length)
}
