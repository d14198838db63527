package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A progress bar for round progress drawables. */
class RoundProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)
