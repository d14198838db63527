package com.prirara.furo.uploader.oss.bean

/** Leave to upload one file: the key to store it under. */
data class UploadTokenResponse(val key: String = "")
