package com.lorvedor.evlivemodule

/** Where an anchor's live [vid] is pushed: the push URL, and the pusher's ip and port. */
data class StreamerParams(
    val vid: String,
    val pushUrl: String,
    val ip: String,
    val port: String
)
