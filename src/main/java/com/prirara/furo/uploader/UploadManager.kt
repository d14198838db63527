/*
 * Uploads files strictly one after another. Each file's extension chooses the upload type for a
 * token request. The token's key is then sent as a multipart put along with the file. Results
 * collect in file order, progress is reported after each file, and the first error ends the batch.
 * onComplete closes every path.
 */
package com.prirara.furo.uploader

import android.content.Context
import com.obtavo.lib_base.net.getGwRetrofit
import com.prirara.furo.uploader.bean.UploadEntity
import com.prirara.furo.uploader.bean.UploadResult
import com.prirara.furo.uploader.exception.OSSServiceException
import com.prirara.furo.uploader.listener.UploadListener
import com.prirara.furo.uploader.net.enums.UploadType
import com.prirara.furo.uploader.oss.UploadApi
import com.prirara.furo.uploader.oss.service.OSSService
import com.lorvedor.sdk.network.response.FailResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.ArrayList

/**
 * Uploads files one after another: for each a token (the key to store it under) from the server,
 * then the file itself. The listener hears on the main thread.
 */
class UploadManager {

    fun upload(
        context: Context,
        mediaModule: String,
        userId: String,
        other: Map<String, String>?,
        listener: UploadListener,
        vararg files: UploadEntity
    ) {
        val params = HashMap<String, String>()
        // Caller entries go in first, so userId overwrites any userId passed in other.
        other?.let { params.putAll(it) }
        params["userId"] = userId
        // Built on the gateway Retrofit, which RetrofitProvider caches per base URL.
        val service = getGwRetrofit().create(OSSService::class.java)
        val results = ArrayList<UploadResult>()
        listener.onStart()
        // With no files, the stream completes at once. onSuccess then receives an empty list, and
        // no progress is reported.
        Observable.fromArray(*files).concatMap { entity ->
            val file = File(entity.getFilePath())
            // extension is the text after the last dot, or empty when the name has none.
            val suffix = file.extension
            UploadApi.requestUpload(UploadType.ofSuffix(suffix), mediaModule, suffix, params).concatMap { token ->
                val part = MultipartBody.Part.createFormData(
                    "file", entity.getFileKey(), file.asRequestBody("application/octet-stream".toMediaType())
                )
                service.putObject(token.key.toRequestBody("text/plain".toMediaType()), part)
            }.map { result -> Pair(entity, result) }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (entity, result) ->
                val size = File(entity.getFilePath()).length()
                // Reported only after the file has finished, so sent and total are both the file's
                // length. The index is its 0-based position, since results has not grown yet.
                listener.onFileProgress(results.size, entity, size, size)
                results.add(result)
                // Integer percent. For three files the steps are 1*100/3 = 33, then 66, then 100.
                listener.onProgress(results.size * 100 / files.size)
            }, {
                // A server FailException becomes an OSSServiceException passed with a null entity;
                // any other error goes to onError.
                if (it is FailResponse.FailException) {
                    listener.onFailure(null, OSSServiceException(it.message, it))
                } else {
                    listener.onError(it)
                }
                // Called after both failure paths and after success, so each upload call ends with
                // exactly one onComplete.
                listener.onComplete()
            }, {
                listener.onSuccess(results)
                listener.onComplete()
            })
    }
}
