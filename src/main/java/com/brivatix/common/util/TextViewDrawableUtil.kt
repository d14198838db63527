/*
 * Sets a drawable resource as a text view's left compound drawable.
 */
package com.brivatix.common.util

import android.content.Context
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object TextViewDrawableUtil {

    /** Puts the drawable at its own size left of the text. */
    @JvmStatic
    fun setCompoundDrawable(context: Context, textView: TextView, @DrawableRes drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used; a
        // missing drawable clears the left slot.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }
}
