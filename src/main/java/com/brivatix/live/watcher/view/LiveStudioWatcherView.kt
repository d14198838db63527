package com.brivatix.live.watcher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The watcher's view of a live room, shown in the floating window: it plays the room's stream.
 */
class LiveStudioWatcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val player = EVMediaPlayerView(context).also { addView(it) }

    fun play(url: String?) {
        if (!url.isNullOrEmpty()) player.play(url)
    }

    fun release() {
        player.release()
    }

    fun isPlaying(): Boolean = player.isPlaying
}
