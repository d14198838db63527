package com.lorvedor.module.livestudio.manager

import com.brivatix.commen.util.LogUtils2

/**
 * Manager of the watcher's bottom bar; its simple name tags the bar's log lines.
 */
class LiveStudioWatcherBottomBarManager {
    /** Whether the room is on a live; the bar's live-only actions follow it. */
    var isLiving = false
        private set

    fun updateLiveState(living: Boolean) {
        isLiving = living
        LogUtils2.debug(WatcherBottomBarLogTag.tag, "updateLiveState($living)")
    }
}
