package com.lorvedor.module.livestudio.manager

import android.view.View
import com.lorvedor.module.livestudio.databinding.FragmentLiveStudioBinding

/**
 * The watcher room's second player (the other anchor's stream in a PK): shown while the room is
 * in a PK, hidden otherwise.
 */
class LiveStudioBindingViewManager(private val binding: FragmentLiveStudioBinding?) {

    private var inPk = false

    fun getBinding(): FragmentLiveStudioBinding? = binding

    fun setInPk(inPk: Boolean) {
        this.inPk = inPk
    }

    /** Lays the players out for the PK state last set. */
    fun refresh() {
        binding?.evMediaPlayerView2?.visibility = if (inPk) View.VISIBLE else View.GONE
    }
}
