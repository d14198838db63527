/*
 * A frame holding one 17 sp TextView centered both ways. setTitleText sets its text, and a null
 * title leaves it empty.
 */
package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** Title bar with a centered title. */
class NormalTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val titleView = TextView(context).apply { textSize = 17f }

    init {
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setTitleText(title: CharSequence?) {
        titleView.text = title
    }
}
