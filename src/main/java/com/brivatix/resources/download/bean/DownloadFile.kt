package com.brivatix.resources.download.bean

/** One resource file to download: what it belongs to ([type], [id]), where from, and how to store it. */
data class DownloadFile(
    val id: Int,
    val url: String,
    val type: ModuleType,
    val fileType: PrepareDownloadFileType = PrepareDownloadFileType.of(url)
)
