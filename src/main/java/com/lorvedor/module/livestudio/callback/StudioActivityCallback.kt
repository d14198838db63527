package com.lorvedor.module.livestudio.callback

import com.lorvedor.module.livestudio.LiveStudioParams

/**
 * What a room page asks of the screen that pages through the rooms.
 */
interface StudioActivityCallback {
    /** The shown room's parameters, or null before it has loaded. */
    fun getStudioParams(): LiveStudioParams?

    fun onStudioHidden()

    fun onStudioShown()

    /** Whether a swipe pages on to the next or previous room. */
    fun setVerticalScrollable(enabled: Boolean)
}
