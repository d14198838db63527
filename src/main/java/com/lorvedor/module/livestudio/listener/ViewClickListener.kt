package com.lorvedor.module.livestudio.listener

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores a second click on the same view within 500 ms.
 */
class ViewClickListener(private val onClick: View.OnClickListener) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 500) return
        lastClick = now
        onClick.onClick(v)
    }
}
