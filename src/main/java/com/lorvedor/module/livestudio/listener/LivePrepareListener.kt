package com.lorvedor.module.livestudio.listener

import com.lorvedor.evlivemodule.StreamerParams

/**
 * What the anchor's prepare screen asks of its activity: the server has prepared a live, so push it.
 */
interface LivePrepareListener {
    /** The live [streamerParams] (its vid, push URL and the room chat's ip and port) is ready to be pushed. */
    fun onStartLive(streamerParams: StreamerParams)

    /** The prepare screen is done with the live [vid]: the screen may show the living layout. */
    fun onPrepareFinished(vid: String) {}
}
