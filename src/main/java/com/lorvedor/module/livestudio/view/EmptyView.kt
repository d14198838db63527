package com.lorvedor.module.livestudio.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.well.model.R

/** The hint a list shows in its place while it has nothing. */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        setText(R.string.empty_no_data_title)
    }
}
