/*
 * Exposes the simple class name of LiveStudioStreamerBottomBarManager as a log tag.
 */
package com.lorvedor.module.livestudio.manager

object StreamerBottomBarLogTag {

    val tag = LiveStudioStreamerBottomBarManager::class.java.simpleName
}
