package com.prirara.furo.uploader.listener

import com.prirara.furo.uploader.bean.UploadEntity
import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.exception.OSSClientException
import com.prirara.furo.uploader.exception.OSSServiceException
import java.util.ArrayList

/** Hears one upload of several files; onComplete comes last, after success or failure. */
interface UploadListener {
    fun onStart()

    /** Percent of the files done. */
    fun onProgress(percent: Int)

    fun onFileProgress(index: Int, uploadEntity: UploadEntity, currentSize: Long, totalSize: Long)

    fun onSuccess(data: ArrayList<UploadResult>)

    fun onFailure(clientException: OSSClientException?, serviceException: OSSServiceException?)

    fun onError(e: Throwable?)

    fun onComplete()
}
