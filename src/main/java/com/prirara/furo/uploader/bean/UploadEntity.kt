package com.prirara.furo.uploader.bean

/** A file to upload: where it lies and the key it is stored under. */
interface UploadEntity {
    fun getFilePath(): String

    fun getFileKey(): String
}
