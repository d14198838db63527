package com.lorvedor.module.livestudio.manager

/**
 * Manager of the watcher's bottom bar; its simple name tags the bar's log lines.
 */
class LiveStudioWatcherBottomBarManager
