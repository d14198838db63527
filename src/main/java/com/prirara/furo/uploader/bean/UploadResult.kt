package com.prirara.furo.uploader.bean

/** An uploaded file's address. */
data class UploadResult(val url: String = "")
