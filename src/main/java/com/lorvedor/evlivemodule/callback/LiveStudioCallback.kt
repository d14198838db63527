package com.lorvedor.evlivemodule.callback

import com.talteren.network.bean.studio.StudioEntity

/**
 * Answers of EVLiveStudioManager.enterStudio.
 */
interface LiveStudioCallback {
    /** The room's information, once entered. */
    fun onStudioInfoReceived(studioEntity: StudioEntity) {}

    fun onEnterStudioError(error: String?) {}

    /** The room is not on a live. */
    fun onStudioClosed() {}
}
