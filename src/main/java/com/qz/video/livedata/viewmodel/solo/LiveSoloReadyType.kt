package com.qz.video.livedata.viewmodel.solo

/** Which solo list the ready screen shows: everyone's, or the followed users'. */
enum class LiveSoloReadyType {
    ALL,
    ATTENTION
}
