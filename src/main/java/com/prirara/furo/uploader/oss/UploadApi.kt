/*
 * Builds parameter maps for the upload credential and upload config requests and passes them to an
 * OSSService created from the gateway Retrofit. Each call returns the service's Observable without
 * subscribing to it.
 */
package com.prirara.furo.uploader.oss

import com.prirara.furo.uploader.net.enums.UploadType
import com.prirara.furo.uploader.oss.bean.UploadConfigResponse
import com.prirara.furo.uploader.oss.bean.UploadTokenResponse
import com.prirara.furo.uploader.oss.service.OSSService
import com.obtavo.lib_base.net.getGwRetrofit
import io.reactivex.Observable

object UploadApi {

    /**
     * Declared as a getter, so every access calls getGwRetrofit().create again instead of keeping
     * one service instance.
     */
    private val ossService: OSSService get()= getGwRetrofit().create(OSSService::class.java)

    /**
     * 获取上传凭证
     */
    @JvmStatic
    fun requestUpload(
        uploadType: UploadType,
        mediaModule: String,
        fileSuffix: String,
        other: Map<String, String>?
    ): Observable<UploadTokenResponse> {
        val param: MutableMap<String, String> =
            HashMap()
        param["uploadType"] = uploadType.type
        param["fileSuffix"] = fileSuffix
        param["appModule"] = mediaModule
        // Entries from other are copied after the three fixed keys, so a key such as "uploadType"
        // in other replaces the fixed value.
        if (!other.isNullOrEmpty()) {
            for ((key, value) in other) {
                param[key] = value
            }
        }
        return ossService.getUploadToken(param)
    }

    /**
     * 获取上传配置
     */
    @JvmStatic
    fun requestUploadInfo(uploadType: UploadType): Observable<UploadConfigResponse> {
        val param: MutableMap<String, String> = HashMap()
        param["uploadType"] = uploadType.type
        return ossService.getUploadConfig(
            param
        )
    }
}
