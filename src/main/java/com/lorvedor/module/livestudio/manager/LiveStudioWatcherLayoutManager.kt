package com.lorvedor.module.livestudio.manager

import android.view.View
import android.view.ViewGroup

/**
 * The watcher room's player layout: full screen, or the upper half (the two anchors side by
 * side) while a PK is in its double mode.
 */
class LiveStudioWatcherLayoutManager(private val playerView: View) {

    private var fullHeight: Int = playerView.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT

    fun switchPkLayout(pk: Boolean) {
        val params = playerView.layoutParams ?: return
        if (pk) {
            if (params.height != pkHeight()) fullHeight = params.height
            params.height = pkHeight()
        } else {
            params.height = fullHeight
        }
        playerView.layoutParams = params
    }

    /** The PK picture: two 9:16 halves side by side, as high as half the width times 16/9. */
    private fun pkHeight(): Int = playerView.resources.displayMetrics.widthPixels / 2 * 16 / 9
}
