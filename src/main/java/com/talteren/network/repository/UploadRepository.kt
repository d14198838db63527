/*
 * Registers upload file metadata and sets a video cover through the gateway upload service. Both
 * requests build on makeBasicParams, are subscribed on the IO scheduler and are observed on the
 * Android main thread.
 */
package com.talteren.network.repository

import com.talteren.network.service.UploadService
import com.obtavo.lib_base.net.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 上传相关 Repository
 *
 * 处理上传相关的网络请求
 */
object UploadRepository : BaseRepository() {

    /**
     * Getter re-run on every access, creating a new service proxy per request.
     */
    private val service: UploadService
        get() = RetrofitClient.getGwRetrofit().create(UploadService::class.java)

    /**
     * 上传文件信息
     */
    fun requestUpload(
        cover: String,
        fileSize: String,
        filename: String,
        mimeType: String,
        type: Int
    ): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["cover"] = cover
        // fileSize arrives as a string and type as an integer; both are forwarded as they are,
        // with no parsing or validation.
        params["fileSize"] = fileSize
        params["filename"] = filename
        params["mimeType"] = mimeType
        params["type"] = type
        return service.upLoad(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 上传视频封面
     */
    fun uploadVideoThumb(vid: String, thumb: String): io.reactivex.Observable<Any> {
        val params = makeBasicParams()
        params["vid"] = vid
        params["thumb"] = thumb
        return service.upLoadVideoThumb(params)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
