package com.brivatix.resources.download.bean

/** How a downloaded file is stored: a ZIP is unpacked, a FILE or AUDIO is written as it is. */
enum class PrepareDownloadFileType {
    ZIP,
    FILE,
    AUDIO;

    companion object {
        /** The kind a URL's file extension names. */
        @JvmStatic
        fun of(url: String): PrepareDownloadFileType = when (url.substringAfterLast('.').lowercase()) {
            "zip" -> ZIP
            "mp3", "aac", "wav" -> AUDIO
            else -> FILE
        }
    }
}
