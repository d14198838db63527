/*
 * Appends text pieces one at a time, giving each a colour span and, when a callback is given, a
 * tap span over exactly its own character range.
 */
package com.brivatix.common.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

/** Builds text from coloured pieces, each optionally tappable. */
class SpannableBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence, @ColorInt color: Int, onClick: (() -> Unit)?): SpannableBuilder {
        // start and end bound only the piece just appended, so earlier pieces keep their spans.
        val start = builder.length
        builder.append(text)
        val end = builder.length
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (onClick != null) {
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                // Keeps the tappable piece in its own colour and without the default link
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /**
     * Returns the builder itself rather than a copy, so later appends also change text already
     * returned.
     */
    fun build(): CharSequence = builder
}
