package com.prirara.furo.uploader.exception

/** The upload failed on this side (file unreadable, no connection). */
class OSSClientException(message: String?, cause: Throwable? = null) : Exception(message, cause)
