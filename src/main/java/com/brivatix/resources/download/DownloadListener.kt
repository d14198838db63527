package com.brivatix.resources.download

/** Progress of one download: its size once known, the bytes read so far, and its end. */
interface DownloadListener {
    fun onStartDownload(totalSize: Long)

    fun onProgress(currentSize: Int)

    fun onDownloadComplete()
}
