package com.prirara.furo.uploader.net.enums

/** Kind of file uploaded, as the server names it. */
enum class UploadType(val type: String) {
    IMAGE("image"),
    VIDEO("video");

    companion object {
        private val VIDEO_SUFFIXES = setOf("mp4", "mov", "3gp", "avi", "mkv")

        fun ofSuffix(suffix: String): UploadType = if (suffix.lowercase() in VIDEO_SUFFIXES) VIDEO else IMAGE
    }
}
