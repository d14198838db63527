package com.qz.video.utils.thread

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs [action] on the main thread after [delayMillis]. */
fun runOnUiThreadDelayed(action: Runnable, delayMillis: Long) {
    mainHandler.postDelayed(action, delayMillis)
}
