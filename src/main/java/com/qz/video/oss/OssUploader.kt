/*
 * Uploads a file as a multipart POST to oss/upload on the gateway Retrofit and reports through
 * UploadCallback. Callers chain the setters from create, then call upload. The request runs on the
 * io scheduler and callbacks arrive on the main thread. The JSON reply is handed over as the
 * serverCallbackReturnBody text of a PutObjectResult, and with showProgress set each showProgress
 * call is paired with hideProgress on success or error.
 */
package com.qz.video.oss

import android.content.Context
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.JsonElement
import com.obtavo.lib_base.network.RetrofitProvider
import com.lorvedor.sdk.network.session.UserSession
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import java.io.File

/**
 * Uploads one file into the folder [dir] of the app's file store. The store's answer (an
 * OssUploadResult as JSON) comes back as the result's callback body.
 */
class OssUploader private constructor(private val dir: String) {
    private var file: File? = null
    private var showProgress = false
    /**
     * Sent as decimal text in the type part; it is 0 unless setType is called.
     */
    private var type = 0

    interface UploadCallback {
        fun onError()
        fun onSuccess(result: PutObjectResult)
        fun hideProgress()
        fun showProgress()
    }

    private interface Service {
        @Multipart
        @POST("oss/upload")
        fun upload(
            @Part("sessionid") sessionId: okhttp3.RequestBody,
            @Part("dir") dir: okhttp3.RequestBody,
            @Part("type") type: okhttp3.RequestBody,
            @Part file: MultipartBody.Part
        ): Observable<JsonElement>
    }

    fun setFile(file: File?): OssUploader = apply { this.file = file }

    fun setShowProgress(showProgress: Boolean): OssUploader = apply { this.showProgress = showProgress }

    fun setType(type: Int): OssUploader = apply { this.type = type }

    fun upload(callback: UploadCallback) {
        val target = file
        // A null or missing file fails at once, before any progress call or request.
        if (target == null || !target.exists()) {
            callback.onError()
            return
        }
        if (showProgress) callback.showProgress()
        val text = "text/plain".toMediaType()
        val part = MultipartBody.Part.createFormData("file", target.name, target.asRequestBody("application/octet-stream".toMediaType()))
        // The session id falls back to an empty string when there is none. dir and type go as
        // plain-text parts, and the file goes as an octet-stream part named file under its own
        // file name.
        RetrofitProvider.getGwRetrofit().create(Service::class.java)
            .upload((UserSession.getSessionId() ?: "").toRequestBody(text), dir.toRequestBody(text), type.toString().toRequestBody(text), part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                if (showProgress) callback.hideProgress()
                // body.toString() gives the reply's JSON text.
                callback.onSuccess(PutObjectResult().apply { serverCallbackReturnBody = body.toString() })
            }, {
                if (showProgress) callback.hideProgress()
                callback.onError()
            })
    }

    companion object {
        /**
         * context is not used; only dir is kept.
         */
        @JvmStatic
        fun create(context: Context, dir: String): OssUploader = OssUploader(dir)
    }
}
