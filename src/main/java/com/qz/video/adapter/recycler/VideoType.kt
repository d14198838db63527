package com.qz.video.adapter.recycler

/** What a home video list holds: lives, playbacks, or the quality playbacks shown one a row. */
enum class VideoType {
    LIVING,
    PLAY_BACK,
    PLAY_BACK_QUALITY
}
