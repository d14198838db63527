package com.brivatix.common.util

import java.io.File

object FileLocalCacheManager {

    /** Storage key for an upload: the MD5 of the file's path, size and time, with its extension. */
    @JvmStatic
    fun getFileKey(file: File): String {
        val ext = file.extension.let { if (it.isEmpty()) "" else ".$it" }
        return MD5Utils.getMD5(file.absolutePath + file.length() + file.lastModified()) + ext
    }
}
