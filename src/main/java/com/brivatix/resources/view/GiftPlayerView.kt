package com.brivatix.resources.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plays a gift's full-screen animation.
 */
class GiftPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
