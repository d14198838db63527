/*
 * Holds the same watcher bottom bar manager class-name tag as WatcherBottomBarLogTag.
 */
package com.lorvedor.module.livestudio.manager

object WatcherBottomBarTagHolder {

    val tag = LiveStudioWatcherBottomBarManager::class.java.simpleName
}
