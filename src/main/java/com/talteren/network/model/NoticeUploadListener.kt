/*
 * Bridges uploader callbacks for notice uploads to three lambdas supplied by the caller. Progress
 * percentages go straight through, success passes only the first result's URL, and completion
 * calls the end lambda. Errors and failures only display a toast.
 */
package com.talteren.network.model

import com.lorvedor.sdk.network.EVBaseNetworkClient
import com.brivatix.common.util.ToastUtil
import com.prirara.furo.uploader.bean.UploadEntity
import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.exception.OSSClientException
import com.prirara.furo.uploader.exception.OSSServiceException
import com.prirara.furo.uploader.listener.UploadListener
import java.util.ArrayList

class NoticeUploadListener(
    private val progress: (Int) -> Unit,
    private val success: (String) -> Unit,
    private val end: () -> Unit
) : UploadListener {
    override fun onProgress(percent: Int) {
        progress.invoke(percent)
    }

    override fun onStart() {
    }

    override fun onError(e: Throwable?) {
        ToastUtil.show(EVBaseNetworkClient.context, "上传错误")
    }

    /**
     * Client and service failures are treated alike: neither exception is inspected, and only a
     * fixed toast is shown.
     */
    override fun onFailure(clientException: OSSClientException?, serviceException: OSSServiceException?) {
        ToastUtil.show(EVBaseNetworkClient.context, "上传失败")
    }

    override fun onSuccess(data: ArrayList<UploadResult>) {
        // With no results the success lambda is skipped; otherwise any results after the first are
        // ignored.
        if (data.size > 0) {
            success.invoke(data[0].url)
        }
    }

    override fun onComplete() {
        end.invoke()
    }

    override fun onFileProgress(
        index: Int,
        uploadEntity: UploadEntity,
        currentSize: Long,
        totalSize: Long
    ) {

    }

}
