package com.lorvedor.module.livestudio.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that lets one click through per [INTERVAL] ms; quicker repeats are dropped.
 */
fun interface OnSingleClickListener : View.OnClickListener {

    fun onSingleClick(view: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - SingleClicks.last >= INTERVAL) {
            SingleClicks.last = now
            onSingleClick(v)
        }
    }

    companion object {
        const val INTERVAL = 500L
    }
}

/** When the last click went through, shared by every single-click listener. */
private object SingleClicks {
    var last = -OnSingleClickListener.INTERVAL
}
