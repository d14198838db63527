/*
 * Wraps a centred EditText in a FrameLayout and limits it to four numeric password characters. The
 * text property reads the current entry, and setTextChangedListener reports its length after every
 * edit.
 */
package com.talteren.bridge.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout

/** Entry of a four-digit numeric password; the listener gets the number of digits after each change. */
class PassWordView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val input = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // The length filter keeps the entry at 0 to 4 characters, so a fifth digit is rejected and
        // the listener never sees more than 4.
        filters = arrayOf(InputFilter.LengthFilter(4))
        gravity = Gravity.CENTER
        letterSpacing = 1f
    }

    val text: String get() = input.text.toString()

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTextChangedListener(listener: (Int) -> Unit) {
        // Each call adds another watcher, so listeners set earlier keep being called.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener(s?.length ?: 0)
        })
    }
}
