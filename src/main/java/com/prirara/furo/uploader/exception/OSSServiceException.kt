package com.prirara.furo.uploader.exception

/** The file store refused the upload. */
class OSSServiceException(message: String?, cause: Throwable? = null) : Exception(message, cause)
