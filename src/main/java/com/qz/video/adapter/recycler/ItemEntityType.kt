package com.qz.video.adapter.recycler

/** The view types of a home video list's rows. */
enum class ItemEntityType(val type: Int) {
    VIDEO(1),
    CATEGORY(2),
    BANNER_LIST(3),
    PLAY_BACK_TYPE(4)
}
