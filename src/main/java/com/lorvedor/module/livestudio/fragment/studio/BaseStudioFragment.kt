package com.lorvedor.module.livestudio.fragment.studio

import androidx.fragment.app.Fragment
import com.lorvedor.module.livestudio.LiveStudioParams
import com.lorvedor.module.livestudio.listener.StudioFragmentCallback

/**
 * A room page of the scrollable studio: shown when paged to, paused when paged away from, left at the end.
 */
abstract class BaseStudioFragment : Fragment(), StudioFragmentCallback {

    /** The page of the room vid is the one shown: its stream plays once the room is entered. */
    abstract fun startStudio(vid: String?)

    /** Leaves the room vid. */
    fun releaseStudio(vid: String?) {
        if (vid != null) release(vid)
    }

    /** The room's parameters as loaded. */
    abstract fun loadData(): LiveStudioParams?
}
