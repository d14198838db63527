package com.brivatix.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** An indeterminate spinner placed in layouts and shown while a list loads. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
