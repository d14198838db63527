package com.lorvedor.sdk.viewlibrary.view.studio

/**
 * Whose bottom bar [LiveStudioBottomBar] shows: the anchor's (task, red envelope, game, more) or a
 * watcher's (gifts, lottery, playback, more).
 */
enum class Action {
    ANCHOR,
    WATCHER
}
