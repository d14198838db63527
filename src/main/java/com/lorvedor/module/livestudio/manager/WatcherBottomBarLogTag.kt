/*
 * Exposes the simple class name of LiveStudioWatcherBottomBarManager as a log tag.
 */
package com.lorvedor.module.livestudio.manager

object WatcherBottomBarLogTag {

    val tag = LiveStudioWatcherBottomBarManager::class.java.simpleName
}
