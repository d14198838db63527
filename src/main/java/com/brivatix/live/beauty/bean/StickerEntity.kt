package com.brivatix.live.beauty.bean

/** A beauty sticker in the picker: its icon and name (null: none added yet), and whether it is chosen. */
data class StickerEntity(
    val stickerName: String? = null,
    val resId: Int? = null,
    var isChecked: Boolean = false
)
