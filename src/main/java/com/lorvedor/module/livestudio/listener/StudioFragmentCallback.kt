package com.lorvedor.module.livestudio.listener

/**
 * What a room screen asks of the fragment that shows its room.
 */
interface StudioFragmentCallback {
    /** The room the fragment shows. */
    fun bindVid(vid: String)

    /** Leaves the room vid; a second call for the same room does nothing. */
    fun release(vid: String)

    /** Stops showing the room vid (paged away from); it stays entered. */
    fun pauseStudio(vid: String?)
}
