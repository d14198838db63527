package com.qz.video.home.view

/**
 * The home screen as its presenter sees it: told when the anchor's solo (one-to-one) mode opens and ends.
 */
interface HomeView {
    fun onSoloStart()

    fun onSoloEnd()
}
