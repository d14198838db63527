package com.brivatix.live.watcher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The watcher's view of a live room, shown in the floating window.
 */
class LiveStudioWatcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
