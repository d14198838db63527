package com.prirara.furo.mediaselector.bean

/**
 * A picked or captured picture or video: the file to use (compressed or cropped where that was done)
 * and what the picker knew of it.
 */
data class MediaInfo(
    val path: String?,
    val mimeType: String?,
    val width: Int,
    val height: Int,
    val duration: Long,
    val size: Long
)
