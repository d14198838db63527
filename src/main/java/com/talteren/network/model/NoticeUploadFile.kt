/*
 * Wraps a local file as an upload entity, giving its absolute path and a key from
 * FileLocalCacheManager.
 */
package com.talteren.network.model

import com.brivatix.common.util.FileLocalCacheManager
import com.prirara.furo.uploader.bean.UploadEntity
import java.io.File

class NoticeUploadFile(private val file: File) : UploadEntity {
    override fun getFilePath(): String = file.absolutePath
    override fun getFileKey() = FileLocalCacheManager.getFileKey(file)
}
