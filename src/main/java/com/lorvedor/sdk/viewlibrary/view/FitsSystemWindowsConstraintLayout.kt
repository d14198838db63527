package com.lorvedor.sdk.viewlibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** ConstraintLayout that keeps its content clear of the status and navigation bars. */
class FitsSystemWindowsConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        fitsSystemWindows = true
    }
}
