package com.prirara.furo.uploader.oss.bean

/** Upload settings for one upload type: the largest file allowed, in bytes. */
data class UploadConfigResponse(val maxSize: Long = 0)
